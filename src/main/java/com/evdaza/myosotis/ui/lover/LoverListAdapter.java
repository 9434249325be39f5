/*
 * Binds each lover room in LoverListFragment's list to a layout_lover_item row. getView reuses
 * rows through a LoverItemHolder kept as the view tag. It then fills the avatar, age, nickname,
 * status, remaining time, address, badge and gender styling from the item. It also attaches a
 * LoverStopClickListener to the time text so that tapping the time can start ending the room.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.BadgeView;
import com.evdaza.myosotis.widget.GXAvatar;

class LoverListAdapter extends BaseListAdapter<LoverAppliesList.LoverAppliesListData> {


     LoverListFragment fragment;

      LoverListAdapter(LoverListFragment fragment,Context context){
        super(context);
        this.fragment=fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LoverAppliesList.LoverAppliesListData item = getItem(position);
        final LoverItemHolder holder;
        // A new row is inflated only when no recycled view is given; otherwise the holder saved by
        // setTag is reused, so every field below must be set on each call to clear values left by
        // an earlier item.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_lover_item, null, false);
            holder = new LoverItemHolder(fragment);
            holder.avatar = (GXAvatar) convertView.findViewById(R.id.item_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.item_nickname);
            holder.age = (TextView) convertView.findViewById(R.id.item_age);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.address = (TextView) convertView.findViewById(R.id.item_address);
            holder.ageLayout=(FrameLayout)convertView.findViewById(R.id.item_age_layout);
            holder.newMsgBadge = (BadgeView) convertView.findViewById(R.id.item_new_msg);
            holder.newPostImage = (ImageView) convertView.findViewById(R.id.item_new_post);
            convertView.setTag(holder);
        } else {
            holder = (LoverItemHolder)convertView.getTag();
        }

        holder.avatar.setResetViewBeforeLoading(false);
        holder.avatar.bindDefault(item.user.avatar, item.user.gender, item.user.id,item.user.nickname,item.user.accessory);
        holder.age.setText(String.valueOf(item.user.age));
        holder.nickname.setText(item.user.nickname);
        holder.status.setText(CommonUtils.getNameById(item.user.love_status));
        // spacing_time is the remaining milliseconds: zero or less shows 已结束, more than 100 days
        // shows 一辈子 alone, and other values get a 剩余 prefix, e.g. 7,200,000 ms formats as 2小时 and
        // shows 剩余2小时.
        holder.time.setText(item.spacing_time<=0?"已结束":LoverListFragment.formatRemainingTime(item.spacing_time).equals("一辈子")?"一辈子":"剩余"+LoverListFragment.formatRemainingTime(item.spacing_time));
        holder.address.setVisibility(TextUtils.isEmpty(item.user.address)?View.GONE:View.VISIBLE);
        holder.address.setText(item.user.address);

        // The badge count is the sum of unread messages and new posts.
        holder.newMsgBadge.setBadge(item.unread+item.new_post);
        // newPostImage is always hidden, so new posts show only through the badge count.
        holder.newPostImage.setVisibility(View.INVISIBLE);

        // gender 1 takes the male background and icon; any other value takes the female ones.
        holder.ageLayout.setBackgroundResource(item.user.gender==1?R.drawable.age_bg_male:R.drawable.age_bg_female);
        final Drawable icon = fragment.getResources().getDrawable(item.user.gender==1?R.drawable.home_man:R.drawable.home_woman);
        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws the drawable at its current bounds.
        icon.setBounds(0,0,icon.getIntrinsicWidth(),icon.getIntrinsicHeight());
        // A new listener is made on every bind so it carries the item and position currently shown
        // by this recycled row.
        holder.time.setOnClickListener(new LoverStopClickListener(this,item,position));

        holder.age.setCompoundDrawables(icon,null,null,null);
        return convertView;
    }


}
