/*
 * Builds each recommend row from a HomeRecommendList item and reuses inflated rows through a
 * RecommendViewHolder kept in the view tag. Gender 1 picks the male icon and age background, any
 * other value the female ones. Type 1 shows a fixed live label and the live icon instead of the
 * last dream text. is_reward 0 shows the plain reward icon and any other value the highlighted
 * one.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.HomeRecommend.HomeRecommendList;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXAvatar;

class RecommendAdapter extends BaseListAdapter<HomeRecommendList> {
	final HomeTabFragment homeFragment;

	RecommendAdapter(HomeTabFragment fragment,Context context) {
		super(context);
		this.homeFragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeRecommendList item = getItem(position);
		RecommendViewHolder holder;
		// A new row inflates and looks up its views once and stores the holder in the tag; a
		// recycled row reads the holder back instead.
		if (convertView == null) {
			convertView = LayoutInflater.from(homeFragment.getActivity()).inflate(
					R.layout.layout_home_tab_item, null, false);
			holder = new RecommendViewHolder(homeFragment);
			holder.avatarView = (GXAvatar) convertView
					.findViewById(R.id.item_avatar);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.item_nickname);
			holder.ageView = (TextView) convertView.findViewById(R.id.item_age);
			holder.workView = (TextView) convertView
					.findViewById(R.id.item_work);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.item_status);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_content);
			holder.liveIconView = (ImageView) convertView
					.findViewById(R.id.item_live_icon);
			holder.rewardIconView = (ImageView) convertView
					.findViewById(R.id.item_reward);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}

		holder.avatarView.bindRound(item.user.avatar, item.user.gender,
				item.user.id, item.user.nickname, item.user.accessory,
				item.user.love_status);

		holder.nicknameView.setText(item.user.nickname);
		Drawable drawable = homeFragment.getResources().getDrawable(
				item.user.gender == 1 ? R.drawable.home_man
						: R.drawable.home_woman);
		// setCompoundDrawables draws nothing without bounds; the intrinsic size keeps the icon at
		// its natural dimensions.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		holder.ageView.setCompoundDrawables(drawable, null, null, null);
		holder.ageView.setText(String.valueOf(item.user.age));
		holder.ageView
				.setBackgroundResource(item.user.gender == 1 ? R.drawable.age_bg_male
						: R.drawable.age_bg_female);

		holder.statusView.setText(CommonUtils.getNameById(item.user.love_status));
		holder.workView.setText(item.user.work);
		// Hidden when work is null or empty, both of which TextUtils.isEmpty accepts.
		holder.workView
				.setVisibility(TextUtils.isEmpty(item.user.work) ? View.GONE
						: View.VISIBLE);
		// item.last_dream is read only when type is not 1.
		holder.contentView.setText(item.type == 1 ? "正在直播..."
				: item.last_dream.text);
		holder.liveIconView.setVisibility(item.type == 1 ? View.VISIBLE
				: View.GONE);
		holder.rewardIconView
				.setImageResource(item.is_reward == 0 ? R.drawable.home_paymoney
						: R.drawable.home_paymoney_highlight);
		// Replaced on every bind, since a recycled row would otherwise keep the listener of the
		// item it showed before.
		holder.rewardIconView
				.setOnClickListener(new RewardClickListener(this, item));
		return convertView;
	}
}
