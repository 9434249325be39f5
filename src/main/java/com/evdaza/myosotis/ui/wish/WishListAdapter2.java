/*
 * Adapter for MyWishActivity's wish list. getView reuses row views through a WishViewHolder kept
 * in each view's tag. It shows the owner's avatar and the title, and builds a summary line of paid
 * and target amounts, supporter count, and a status derived from gift_status and end_time.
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

class WishListAdapter2 extends BaseListAdapter<PostsListData> {

	final MyWishActivity activity;

	WishListAdapter2(MyWishActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostsListData itemData = getItem(position);
		WishViewHolder wishViewHolder;
		// A new row inflates the layout and caches its views in the tag, while a recycled row
		// reads them back, so every convertView must come from layout_wish_item.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.layout_wish_item, null, false);
			wishViewHolder = new WishViewHolder(activity);
			wishViewHolder.avatar = (GXAvatar) convertView.findViewById(R.id.item_avatar);
			wishViewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
			wishViewHolder.content = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(wishViewHolder);
		} else {
			wishViewHolder = (WishViewHolder) convertView.getTag();
		}
		wishViewHolder.avatar.bindRound(itemData.user.avatar, itemData.user.gender, itemData.user.id, itemData.user.nickname,
				itemData.user.accessory, itemData.user.tree_level);
		wishViewHolder.title.setText(itemData.title);
		String statusStr = "";
		// Status 0 shows the remaining time only while end_time is still ahead, and otherwise
		// leaves the status empty; statuses 1 to 3 map to fixed labels, and any other value shows
		// none.
		if (itemData.gift_status == 0) {
			// end_time is in seconds: with end_time 1000 and a clock at 400,000 ms, 600,000 ms go
			// to formatRemaining.
			if (itemData.end_time * 1000L > System.currentTimeMillis()) {
				long remaining = itemData.end_time * 1000L - System.currentTimeMillis();
				statusStr = WishListFragment.formatRemaining(remaining);
			}
		} else if (itemData.gift_status == 1) {
			statusStr = "已关闭";
		} else if (itemData.gift_status == 2) {
			statusStr = "筹款结束";
		} else if (itemData.gift_status == 3) {
			statusStr = "筹款成功";
		}
		// With paid 50, price 100 and 3 supporters, this reads "￥50/100   3人支持   " followed by the
		// status.
		String content = "￥" + itemData.paid_amount + "/" + itemData.price + "   " + String.valueOf(itemData.support_count)
				+ "人支持   " + statusStr;
		wishViewHolder.content.setText(content);
		return convertView;
	}
}
