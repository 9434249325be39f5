/*
 * Lists the visibility choices of PostsPermissionActivity. Each row reads its title and subtitle
 * from the activity's visibilityNames and visibilityDescriptions arrays, and only the row at
 * selectedPosition shows a check mark. Row views are recycled through a PostsPermissionHolder
 * stored as the view's tag.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.BaseListAdapter;

class PostsPermissionAdapter extends BaseListAdapter<String>
{
    final PostsPermissionActivity activity;

    PostsPermissionAdapter(PostsPermissionActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // The list is fixed at three rows, regardless of any items in the base adapter. Both
        // activity arrays therefore need at least three entries, or binding throws
        // ArrayIndexOutOfBoundsException.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PostsPermissionHolder holder;
        // A row is inflated only when no recycled view is offered; the holder then rides on the
        // tag, so later binds skip findViewById.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.activity)
                    .inflate(R.layout.posts_permission_item, null, false);
            holder = new PostsPermissionHolder(activity);
            holder.checkView = (ImageView) convertView
                    .findViewById(R.id.arrow);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.textview);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.textview1);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PostsPermissionHolder) convertView.getTag();
        }
        holder.titleView.setText(activity.visibilityNames[position].toString());
        holder.subtitleView.setText(activity.visibilityDescriptions[position]
                .toString());
        // With selectedPosition 1, row 1 shows the check and rows 0 and 2 stay INVISIBLE rather
        // than GONE, so every row keeps the same layout.
        holder.checkView
                .setVisibility(activity.selectedPosition == position ? View.VISIBLE
                        : View.INVISIBLE);
        return convertView;
    }
}
