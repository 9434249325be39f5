/*
 * Builds rows for the friendship list shown by FriendshipListFragment, using the love-tree item
 * layout. Each row shows the friend's avatar, name, age with a gender icon, love status and
 * address. It also has a remark button whose click goes to a FriendshipClickListener built for
 * that row's position and data.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.ListFriendships.ListFriendshipsData;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXAvatar;

class FriendshipAdapter extends BaseListAdapter<ListFriendshipsData> {
	FriendshipAdapter(final FriendshipListFragment parent, Context context) {
		super(context);

		this.parent = parent;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListFriendshipsData datum = getItem(position);
        View view = convertView;
        FriendViewHolder holder;

        // A row is inflated only when no recycled view is given; its views are looked up once and
        // kept in a FriendViewHolder stored as the view's tag.
        if (null == view) {
            view = LayoutInflater.from(this.parent.getActivity())
                    .inflate(R.layout.layout_love_tree_item, null, false);
            holder = new FriendViewHolder(this.parent);
            holder.avatar = (GXAvatar) view.findViewById(R.id.item_avatar);
            holder.nameView = (TextView) view.findViewById(R.id.item_nickname);
            holder.timeView = (TextView) view.findViewById(R.id.item_age);
            holder.contentView = (TextView) view.findViewById(R.id.item_status);
            holder.container = (FrameLayout) view.findViewById(R.id.item_age_layout);
            holder.countView = (TextView) view.findViewById(R.id.item_address);
            holder.statusView = (TextView) view.findViewById(R.id.add_blacklist);

            view.setTag(holder);
        } else {
            holder = (FriendViewHolder) view.getTag();
        }

        // Every field is set again on each call, because a recycled row still shows what the
        // previous item put there.
        holder.statusView.setVisibility(View.VISIBLE);
        holder.statusView.setBackgroundResource(R.drawable.remark_name_bg);
        holder.statusView.setText("备注");
        holder.statusView.setTextColor(Color.parseColor("#B2A7D4"));
        // A new listener is made on each bind so the button acts on the current position and item,
        // not the one the view showed before.
        holder.statusView.setOnClickListener(new FriendshipClickListener(this, position, datum));
        holder.avatar.bindDefault(datum.user.avatar, datum.user.gender,
                datum.user.id, datum.user.nickname, datum.user.accessory);

        // With a remark name the row shows the remark followed by the nickname in brackets; for
        // example, remark Bob and nickname bob99 give Bob(bob99). Without a remark name it shows
        // just the nickname.
        holder.nameView.setText(TextUtils.isEmpty(datum.user.remark_name) ?
           datum.user.nickname : datum.user.remark_name + "(" + datum.user.nickname + ")");
        holder.timeView.setText(String.valueOf(datum.user.age));
        holder.contentView.setText(CommonUtils.getNameById(datum.user.love_status));
        holder.countView.setText(datum.user.address);

        // Gender 1 picks the male background and icon; any other value uses the female ones.
        holder.container.setBackgroundResource(
                datum.user.gender == 1 ? R.drawable.age_bg_male : R.drawable.age_bg_female);

        Drawable drawable = this.parent.getResources().getDrawable(
                datum.user.gender == 1 ? R.drawable.home_man : R.drawable.home_woman);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is given
        // its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.timeView.setCompoundDrawables(drawable, null, null, null);

        return view;
    }

    final FriendshipListFragment parent;
}
