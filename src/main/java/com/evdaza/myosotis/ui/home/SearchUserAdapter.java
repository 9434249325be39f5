/*
 * Binds search result users into reused list rows, caching each row's views in a UserViewHolder
 * stored as the view's tag. Each bind sets the avatar, nickname, age, love status, address and
 * gender styling, and attaches a fresh blacklist listener for that row's user.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXAvatar;

class SearchUserAdapter extends BaseListAdapter<User> {

    final SearchUserActivity activity;

    SearchUserAdapter(SearchUserActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final User user = getItem(position);
        UserViewHolder holder;

        // A new row is inflated only when no recycled view is given; otherwise its holder is read
        // back from the tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_love_tree_item,null,false);
            holder = new UserViewHolder(activity);
            holder.avatar = (GXAvatar) convertView.findViewById(R.id.item_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.item_nickname);
            holder.age = (TextView) convertView.findViewById(R.id.item_age);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.address = (TextView) convertView.findViewById(R.id.item_address);
            holder.ageLayout = (FrameLayout) convertView.findViewById(R.id.item_age_layout);

            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.blacklistButton = (TextView)convertView.findViewById(R.id.add_blacklist);

            // The right-hand layout is hidden once at inflation, and rebinding never shows it
            // again.
            convertView.findViewById(R.id.item_right_layout).setVisibility(View.GONE);

            convertView.setTag(holder);
        }else {
            holder = (UserViewHolder) convertView.getTag();
        }

        // Search type 0 hides the blacklist button; every other type shows it.
        holder.blacklistButton.setVisibility(activity.searchType == 0 ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled row never blacklists the user it
        // showed before.
        holder.blacklistButton.setOnClickListener(new BlacklistClickListener(this, user));

        holder.avatar.bindDefault(user.avatar, user.gender, user.id, user.nickname, user.accessory);
        holder.nickname.setText(user.nickname);
        holder.age.setText(String.valueOf(user.age));
        holder.status.setText(CommonUtils.getNameById(user.love_status));
        // Visibility is set both ways because a recycled row may still carry an earlier user's
        // state.
        holder.address.setVisibility(TextUtils.isEmpty(user.address) ? View.GONE : View.VISIBLE);
        holder.address.setText(user.address);
        // Gender 1 picks the male background and icon; any other value, including 0, picks the
        // female ones.
        holder.ageLayout.setBackgroundResource(user.gender == 1 ? R.drawable.age_bg_male : R.drawable.age_bg_female);
        Drawable lineDrawable = activity.getResources().getDrawable(user.gender == 1 ? R.drawable.home_man : R.drawable.home_woman);
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its intrinsic
        // width and height.
        lineDrawable.setBounds(0, 0, lineDrawable.getIntrinsicWidth(), lineDrawable.getIntrinsicHeight());
        holder.age.setCompoundDrawables(lineDrawable,null,null,null);

        return convertView;
    }
}
