/*
 * Builds each support row from a WishDetailsItemHolder whose root view is reused through the view
 * tag. Every call rebinds the data and replaces both listeners, so a recycled row never keeps the
 * position of the row it last showed.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.model.SupportList;
import com.evdaza.myosotis.util.BaseListAdapter;

class SupportListAdapter extends BaseListAdapter<SupportList.SupportListData> {
    final WishDetailsActivity activity;
    SupportListAdapter(WishDetailsActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SupportList.SupportListData data = getItem(position);
        final WishDetailsItemHolder holder;
        if (convertView == null) {
            holder = new WishDetailsItemHolder(activity);
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (WishDetailsItemHolder) convertView.getTag();
        }
        // Passes the post author's id to the holder, or 0 while the post is still null.
        holder.bind(data, activity.post == null ? 0 : activity.post.user.id);
        holder.commentButton.setOnClickListener(new SupportItemClickListener(this, position, holder));
        // The comment listener is tied to this row position, which it uses for replies and local
        // deletions.
        holder.commentLayout.setOnCommentsListener(new CommentActionListener(this, position));
        return convertView;
    }
}
