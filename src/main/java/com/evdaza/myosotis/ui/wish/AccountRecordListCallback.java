/*
 * Handles the reply to a request for a page of account records on AccountRecordActivity. On
 * success it clears the list first when refresh is set, appends the page, ends the refresh state
 * and decides whether more pages can be loaded. On failure it ends the refresh state and shows the
 * message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BillList;
import com.evdaza.myosotis.util.CommonUtils;

class AccountRecordListCallback extends ApiRequest<BillList> {

	final AccountRecordActivity activity;
	final boolean refresh;

	AccountRecordListCallback(AccountRecordActivity activity, Context context, boolean refresh) {
		super(context);
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	protected void onSuccess(BillList response) {
		super.onSuccess(response);
		if (refresh)
			activity.adapter.clearItems();
		activity.adapter.appendItems(response.data);
		activity.listFragment.refreshComplete();
		// Load more stays on only while the row count is a nonzero multiple of 20. For example, 40
		// rows keep the listener, while 37 or 0 rows remove it.
		activity.listFragment.getListView().setOnLoadMoreListener(activity.adapter.getCount() % 20 == 0 && activity.adapter.getCount() != 0 ? activity.loadMoreListener : null);
	}

	@Override
	protected void onFailure(int errorCode, String msg) {
		super.onFailure(errorCode, msg);
		activity.listFragment.refreshComplete();
		CommonUtils.showShortToast(activity, msg);
	}
}
