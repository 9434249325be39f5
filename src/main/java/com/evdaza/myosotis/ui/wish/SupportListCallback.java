/*
 * Applies a page of support entries to WishDetailsActivity's list, clearing it first when
 * clearFirst is set. Success and failure both show the list and stop the refresh indicator, so
 * neither outcome leaves the screen loading.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SupportList;
import com.evdaza.myosotis.util.CommonUtils;

class SupportListCallback extends ApiRequest<SupportList> {

	final WishDetailsActivity activity;
	final boolean clearFirst;

	SupportListCallback(WishDetailsActivity activity, Context context, boolean clearFirst) {
		super(context);
		this.activity = activity;
		this.clearFirst = clearFirst;
	}

	@Override
	protected void onSuccess(SupportList response) {
		super.onSuccess(response);
		if (clearFirst)
			activity.supportAdapter.clearItems();
		activity.supportAdapter.appendItems(response.data);
		activity.listFragment.setListShown(true);
		activity.listFragment.getRefreshLayout().setRefreshing(false);
		// Load more stays attached only for a nonzero multiple of 20 entries, such as 20 or 60.
		// With 0 or 45 entries it is detached.
		activity.listFragment.getListView().setOnLoadMoreListener(activity.supportAdapter.getCount() % 20 == 0 && activity.supportAdapter.getCount() != 0 ? activity.listener : null);
	}

	@Override
	protected void onFailure(int errorCode, String msg) {
		super.onFailure(errorCode, msg);
		activity.listFragment.setListShown(true);
		activity.listFragment.getRefreshLayout().setRefreshing(false);
		CommonUtils.showShortToast(activity, msg);
	}
}
