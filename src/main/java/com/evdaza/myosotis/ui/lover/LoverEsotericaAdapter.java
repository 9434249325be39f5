/*
 * Adapter for LoverEsotericaActivity's article list that shows each SystemArticlesData item's desc
 * in a single TextView, reusing rows through a tagged view holder.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.SystemArticles.SystemArticlesData;
import com.evdaza.myosotis.util.BaseListAdapter;

class LoverEsotericaAdapter extends
        BaseListAdapter<SystemArticlesData> {

    final LoverEsotericaActivity activity;

    LoverEsotericaAdapter(LoverEsotericaActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemArticlesData article = getItem(position);
        LoverEsotericaViewHolder holder = null;
        // A row is inflated only when the list offers no recycled view, and its holder is stored
        // as the view's tag so later calls skip findViewById.
        if (convertView == null) {
            // Because the parent is null, the item layout's root layout params are not applied
            // against the list.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.layout_lover_esoterica_item, null, false);
            holder = new LoverEsotericaViewHolder(activity);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.item_text);
            convertView.setTag(holder);
        }
        else {
            holder = (LoverEsotericaViewHolder) convertView.getTag();
        }
        holder.titleView.setText(article.desc);
        return convertView;
    }
}
