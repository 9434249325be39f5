/*
 * Renders each friendship row of MyLoveTreeActivity's list and wires its action button. getView
 * reuses a row through the MyLoveTreeViewHolder kept as its tag. It fills in the friend's avatar,
 * nickname, age, status, address, both friendship values and the time since updated_at, then picks
 * gender-based backgrounds and icons. love_relation chooses the button text and top icon. A new
 * LoveTreeClickListener carries the item and its position to the click, which opens a lover room
 * or sends a request.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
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

class LoveTreeAdapter extends BaseListAdapter<ListFriendshipsData> {

	final MyLoveTreeActivity activity;

	LoveTreeAdapter(MyLoveTreeActivity myloveactivity, Context context) {
		super(context);
		activity = myloveactivity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ListFriendshipsData listfriendshipsdata = getItem(i);
		MyLoveTreeViewHolder myloveviewholder;
		Drawable drawable;
		Drawable drawable1;
		// The heart layout is made visible only when a row is inflated; a reused row keeps that
		// state.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.layout_love_tree_item, null, false);
			myloveviewholder = new MyLoveTreeViewHolder(activity);
			myloveviewholder.avatarView = (GXAvatar) view
					.findViewById(R.id.item_avatar);
			myloveviewholder.titleView = (TextView) view
					.findViewById(R.id.item_nickname);
			myloveviewholder.subtitleView = (TextView) view
					.findViewById(R.id.item_age);
			myloveviewholder.levelView = (TextView) view
					.findViewById(R.id.item_right_time);
			myloveviewholder.scoreView = (TextView) view
					.findViewById(R.id.item_time);
			myloveviewholder.valueView = (TextView) view
					.findViewById(R.id.user_me);
			myloveviewholder.rankView = (TextView) view
					.findViewById(R.id.user_other);
			myloveviewholder.countView = (TextView) view
					.findViewById(R.id.item_status);

			myloveviewholder.infoView = (TextView) view
					.findViewById(R.id.item_apply_text);
			myloveviewholder.labelView = (TextView) view
					.findViewById(R.id.item_address);
			myloveviewholder.container = (FrameLayout) view
					.findViewById(R.id.item_age_layout);
			view.findViewById(R.id.heart_layout).setVisibility(View.VISIBLE);
			view.setTag(myloveviewholder);
		} else {
			myloveviewholder = (MyLoveTreeViewHolder) view.getTag();
		}
		myloveviewholder.infoView.setVisibility(View.VISIBLE);
		myloveviewholder.avatarView.bindDefault(
				listfriendshipsdata.user.avatar,
				listfriendshipsdata.user.gender, listfriendshipsdata.user.id,
				listfriendshipsdata.user.nickname,
				listfriendshipsdata.user.accessory);
		myloveviewholder.titleView.setText(listfriendshipsdata.user.nickname);
		myloveviewholder.subtitleView.setText(String
				.valueOf(listfriendshipsdata.user.age));
		myloveviewholder.countView.setText(CommonUtils
				.getNameById(listfriendshipsdata.user.love_status));
		// 8 is GONE and 0 is VISIBLE, so a null or empty address hides the label, though setText
		// still runs on it.
		myloveviewholder.labelView
				.setVisibility(TextUtils
						.isEmpty(listfriendshipsdata.user.address) ? 8 : 0);
		myloveviewholder.labelView.setText(listfriendshipsdata.user.address);
		myloveviewholder.rankView.setText(String
				.valueOf(listfriendshipsdata.otherfriendship));
		myloveviewholder.valueView.setText(String
				.valueOf(listfriendshipsdata.friendship));
		// updated_at is multiplied by 1000 before formatting, so 1,700,000,000 becomes
		// 1,700,000,000,000 ms.
		myloveviewholder.scoreView.setText(CommonUtils
				.formatTimeAgo(1000L * listfriendshipsdata.updated_at));
		myloveviewholder.container
				.setBackgroundResource(listfriendshipsdata.user.gender == 1 ? R.drawable.age_bg_male
						: R.drawable.age_bg_female);
		drawable = activity
				.getResources()
				.getDrawable(
						listfriendshipsdata.user.gender == 1 ? R.drawable.home_man
								: R.drawable.home_woman);
		// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
		// its intrinsic size first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		myloveviewholder.subtitleView.setCompoundDrawables(drawable, null, null,
				null);
		// love_relation 0 and 1 each pick one of two texts by gender, and any other value picks a
		// single fixed text.
		myloveviewholder.infoView
				.setText(listfriendshipsdata.love_relation == 0 ? ((CharSequence) (listfriendshipsdata.user.gender == 1 ? "\u6536\u4E3A\u7537\u7968"
						: "\u6536\u4E3A\u5973\u7968"))
						: listfriendshipsdata.love_relation == 1 ? ((CharSequence) (listfriendshipsdata.user.gender == 1 ? "\u6211\u7537\u7968"
								: "\u6211\u5973\u7968"))
								: "\u6697\u604B\u4E2D");
		// Only love_relation 0, 1 and 2 set a top icon; any other value leaves the view's current
		// compound drawables unchanged.
		if (listfriendshipsdata.love_relation == 0) {
			drawable1 = activity.getResources().getDrawable(
					R.drawable.home_lovebutton_selector);
			drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(),
					drawable1.getIntrinsicHeight());
			myloveviewholder.infoView.setCompoundDrawables(null, drawable1,
					null, null);
		} else if (listfriendshipsdata.love_relation == 1) {
			drawable1 = activity.getResources().getDrawable(
					R.drawable.home_loving_button);
			drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(),
					drawable1.getIntrinsicHeight());
			myloveviewholder.infoView.setCompoundDrawables(null, drawable1,
					null, null);
		} else if (listfriendshipsdata.love_relation == 2) {
			drawable1 = activity.getResources().getDrawable(
					R.drawable.home_lovebutton2);
			drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(),
					drawable1.getIntrinsicHeight());
			myloveviewholder.infoView.setCompoundDrawables(null, drawable1,
					null, null);
		}
		// A fresh listener on every bind replaces the old one, so a recycled row acts on the item
		// it now shows.
		myloveviewholder.infoView
				.setOnClickListener(new LoveTreeClickListener(this,
						listfriendshipsdata, i));
		return view;
	}
}
