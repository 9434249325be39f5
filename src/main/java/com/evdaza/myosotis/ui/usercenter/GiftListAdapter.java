/*
 * Builds each gift post row, reusing a GiftItemHolder kept in the view's tag. On every call it
 * binds fresh listeners for the nickname, image, delete menu, text long press, apply button and
 * text tap. Each listener keeps this adapter, the row's data and, where needed, its position, so
 * every action reaches GiftActivity through adapter.activity.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.lover.GiftItemHolder;
import com.evdaza.myosotis.util.BaseListAdapter;

class GiftListAdapter extends BaseListAdapter<PostsListData> {

    final GiftActivity activity;

    GiftListAdapter(GiftActivity giftActivity, Context context) {
        super(context);
        this.activity = giftActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostsListData data = getItem(position);
        GiftItemHolder holder;
        // A new holder is made only when no recycled view is given; the tag lets later calls get
        // it back.
        if(null == convertView) {
            holder = new GiftItemHolder(activity);
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (GiftItemHolder) convertView.getTag();
        }
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.bindData(data);
        // Listeners are replaced on every bind, so a recycled view never acts on the row it showed
        // before.
        holder.nickname.setOnClickListener(new OpenProfileClickListener(this, data));
        holder.image.setOnClickListener(new OpenImagesClickListener(this, data));
        holder.deleteView.setOnClickListener(new PostMenuClickListener(this, data, position));
        holder.content.setOnLongClickListener(new CopyLongClickListener(this, data));
        holder.applyButton.setOnClickListener(new CloseGiftClickListener(this, data, position, holder));
        holder.content.setOnClickListener(new OpenPostClickListener(this, data, position));
        return convertView;
    }
}
