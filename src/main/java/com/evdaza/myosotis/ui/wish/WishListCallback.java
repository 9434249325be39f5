/*
 * Loads a page of the user's wishes into MyWishActivity. A refresh clears the adapter first, while
 * a later page is appended. Load-more stays enabled only when the total is a nonzero multiple of
 * 20, and the refresh state ends on both success and failure.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UserGift;
import com.evdaza.myosotis.util.CommonUtils;

class WishListCallback extends ApiRequest<UserGift> {

	final MyWishActivity activity;

	final boolean refresh;

	WishListCallback(MyWishActivity activity, Context context, boolean refresh) {
		super(context);
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	protected void onSuccess(UserGift response) {
		super.onSuccess(response);
		if (refresh) {
			activity.adapter.clearItems();
		}
		// The check below uses the total count, not this page's size: 40 items keep load-more on,
		// while 35 or 0 remove it.
		activity.adapter.appendItems(response.data);
		// a full page means more items may follow
		activity.listFragment.getListView().setOnLoadMoreListener(activity.adapter.getCount() % 20 == 0 &&
				activity.adapter.getCount() != 0 ? activity.stateListener : null);
		activity.listFragment.refreshComplete();
	}

	@Override
	protected void onFailure(int errno, String errmsg) {
		super.onFailure(errno, errmsg);
		CommonUtils.showShortToast(activity, errmsg);
		activity.listFragment.refreshComplete();
	}
}
