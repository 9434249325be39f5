/*
 * Builds rows for the visitors list, one per friendship record, and adapts them to
 * VisitorsActivity's mode. Rows are recycled through a VisitorViewHolder kept in the view tag.
 * Mode 1 shows the right-hand time and can highlight leading rows, mode 2 shows the right layout
 * and the inline time, and mode 3 shows the blacklist button, which starts an unfriend request for
 * that row.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.ListFriendships;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXAvatar;

class VisitorsAdapter extends BaseListAdapter<ListFriendships.ListFriendshipsData> {

	final VisitorsActivity activity;

	VisitorsAdapter(VisitorsActivity visitorsActivity, Context pContext) {
		super(pContext);
		activity = visitorsActivity;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		final ListFriendships.ListFriendshipsData data = getItem(pos);
		VisitorViewHolder holder;
		// Views are looked up only when a new row is inflated; a recycled row gets its holder back
		// from the tag.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.layout_love_tree_item, null, false);
			holder = new VisitorViewHolder(activity);
			holder.avatar = (GXAvatar) view.findViewById(R.id.item_avatar);
			holder.nickname = (TextView) view.findViewById(R.id.item_nickname);
			holder.age = (TextView) view.findViewById(R.id.item_age);
			holder.status = (TextView) view.findViewById(R.id.item_status);
			holder.ageLayout = (FrameLayout) view.findViewById(R.id.item_age_layout);
			holder.layout = (LinearLayout) view.findViewById(R.id.item_layout);
			holder.rightLayout = (LinearLayout) view.findViewById(R.id.item_right_layout);
			holder.rightTime = (TextView) view.findViewById(R.id.item_right_time);
			holder.time = (TextView) view.findViewById(R.id.item_time);
			holder.address = (TextView) view.findViewById(R.id.item_address);
			holder.blacklistButton = (TextView) view.findViewById(R.id.add_blacklist);
			holder.meText = (TextView) view.findViewById(R.id.item_me);
			holder.otherText = (TextView) view.findViewById(R.id.item_other);
			holder.otherLabel = (TextView) view.findViewById(R.id.other_text);
			view.setTag(holder);
		} else {
			holder = (VisitorViewHolder) view.getTag();
		}
		// Every visibility and background is set on each call, because a recycled row may still
		// carry the settings of the row it last showed.
		holder.rightLayout.setVisibility(activity.mode == 2 ? View.VISIBLE : View.GONE);
		// In mode 1 the first highlightCount rows get the purple background. With highlightCount
		// 3, positions 0 to 2 are purple and position 3 onward uses the plain selector; other
		// modes always use the plain one.
		holder.layout
				.setBackgroundResource(activity.mode == 1 ? (activity.highlightCount > 0 && pos < activity.highlightCount
						? R.drawable.list_item_purple_selector
						: R.drawable.list_item_selector) : R.drawable.list_item_selector);
		holder.blacklistButton.setVisibility(activity.mode == 3 ? View.VISIBLE : View.GONE);
		holder.rightTime.setVisibility(activity.mode == 1 ? View.VISIBLE : View.GONE);
		holder.time.setVisibility(activity.mode == 2 ? View.VISIBLE : View.GONE);
		holder.blacklistButton.setText("解除拉黑");
		holder.meText.setText(String.valueOf(data.friendship));
		holder.otherText.setText(String.valueOf(data.otherfriendship));
		holder.otherLabel.setText(data.user.gender == 1 ? "他" : "她");
		// A fresh listener is attached on each bind so that it carries this row's current position
		// and record.
		holder.blacklistButton.setOnClickListener(new UnfriendClickListener(this, pos, data));
		holder.avatar.bindDefault(data.user.avatar, data.user.gender, data.user.id,
				data.user.nickname, data.user.accessory);
		holder.nickname.setText(data.user.nickname);
		holder.age.setText(String.valueOf(data.user.age));
		holder.status.setText(CommonUtils.getNameById(data.user.love_status));
		holder.address.setVisibility(TextUtils.isEmpty(data.user.address) ? View.GONE : View.VISIBLE);
		holder.address.setText(data.user.address);
		// updated_at is in seconds and is scaled to milliseconds for formatTimeAgo.
		holder.rightTime.setText(CommonUtils.formatTimeAgo(data.updated_at * 1000L));
		holder.time.setText(CommonUtils.formatTimeAgo(data.updated_at * 1000L));
		holder.ageLayout.setBackgroundResource(data.user.gender == 1 ? R.drawable.age_bg_male
				: R.drawable.age_bg_female);
		// Gender 1 picks the male badge and icon, and any other value picks the female ones.
		// Bounds must be set because setCompoundDrawables uses the drawable's bounds as given.
		Drawable drawable = activity.getResources().getDrawable(
				data.user.gender == 1 ? R.drawable.home_man : R.drawable.home_woman);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		holder.age.setCompoundDrawables(drawable, null, null, null);
		return view;
	}
}
