/*
 * Binds SystemArticlesData items to rows of the system articles list, showing each article's image
 * URL, title and description. A row is inflated only when no recycled view is supplied. Its child
 * views are cached in a SystemArticlesHolder kept as the view's tag.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.SystemArticles.SystemArticlesData;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXNetworkImageView;

class SystemArticlesAdapter extends BaseListAdapter<SystemArticlesData>
{
    final SystemArticlesActivity activity;

    SystemArticlesAdapter(SystemArticlesActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SystemArticlesHolder holder;
        // The item is fetched from BaseListAdapter by position before the row view is prepared, so
        // position must lie within the adapter's items.
        SystemArticlesData article = getItem(position);
        if (convertView == null)
        {
            LayoutInflater inf = LayoutInflater.from(activity);
            convertView = inf.inflate(R.layout.layout_system_articles_item,
                    null, false);
            holder = new SystemArticlesHolder(activity);
            holder.imageView = (GXNetworkImageView) convertView
                    .findViewById(R.id.item_image);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.item_title);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.item_content);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SystemArticlesHolder) convertView.getTag();
        }
        // Every field is reassigned on each bind, so a recycled row shows the current article's
        // image, title and description.
        holder.imageView.setImageUrl(article.img);
        holder.titleView.setText(article.title);
        holder.contentView.setText(article.desc);
        return convertView;
    }
}
