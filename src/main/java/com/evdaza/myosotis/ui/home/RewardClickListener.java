/*
 * Click handler for a row's reward icon, bound to a single item by RecommendAdapter. Tapping the
 * logged-in user's own row only shows a fixed toast. Any other row opens a RewardDialog for the
 * item's user, using the adapter's context.
 */
package com.evdaza.myosotis.ui.home;

import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.HomeRecommend.HomeRecommendList;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.RewardDialog;

class RewardClickListener implements View.OnClickListener {

	final RecommendAdapter adapter;
	final HomeRecommendList item;

	RewardClickListener(RecommendAdapter adapter, HomeRecommendList item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// The item's user_id is compared with the id of the logged-in session.
		if (item.user_id == UserSession.getInstance().getUserId()) {
			CommonUtils.showShortToast(adapter.context, "不能给自己打赏");
		} else {
			RewardDialog dialog = new RewardDialog(adapter.context);
			dialog.show(5, item.user, 0);
		}
	}
}
