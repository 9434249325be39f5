/*
 * Builds each row of WishListFragment's list from a PostsListData: avatar, title, a view shown
 * when is_top is nonzero, and one summary line. The summary holds the amounts, the supporter count
 * and the status. Rows reuse recycled views through a WishItemViewHolder kept in the view's tag.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXAvatar;

class WishListAdapter extends BaseListAdapter<PostsListData> {

	final WishListFragment fragment;

	WishListAdapter(WishListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WishItemViewHolder viewHolder;
		PostsListData postsitem = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_wish_item, null, false);
			viewHolder = new WishItemViewHolder(fragment);
			viewHolder.avatar = (GXAvatar) convertView.findViewById(R.id.item_avatar);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_top);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WishItemViewHolder) convertView.getTag();
		}
		viewHolder.avatar.bindRound(postsitem.user.avatar, postsitem.user.gender, postsitem.user.id, postsitem.user.nickname, postsitem.user.accessory, postsitem.user.tree_level);
		viewHolder.nameView.setText(postsitem.title);
		viewHolder.timeView.setVisibility(postsitem.is_top == 0 ? View.GONE : View.VISIBLE);
		String status = "";
		// gift_status 0 with end_time still ahead gives the time left from formatRemaining. Status
		// 0 past end_time, or an unlisted value, gives no status. Values 1, 2 and 3 give fixed
		// texts.
		if (postsitem.gift_status == 0) {
			if (postsitem.end_time * 1000L > System.currentTimeMillis()) {
				status = WishListFragment.formatRemaining(postsitem.end_time * 1000L - System.currentTimeMillis());
			}
		} else if (postsitem.gift_status == 1) {
			status = "已关闭";
		} else if (postsitem.gift_status == 2) {
			status = "筹款结束";
		} else if (postsitem.gift_status == 3) {
			status = "筹款成功";
		}
		// Both amounts are floored, not rounded. For example, paid_amount 12.9 with price 100.0
		// shows as 12/100 after the currency sign.
		viewHolder.contentView.setText("￥" + (int) Math.floor(postsitem.paid_amount) + "/" + (int) Math.floor(postsitem.price) + "   " + postsitem.support_count + "人支持   " + status);
		return convertView;
	}
}
