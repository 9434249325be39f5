/*
 * Feeds pages of friendship records into VisitorsActivity's list, replacing the contents when
 * refresh is set and appending otherwise, then ends the pull-to-refresh state.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.ListFriendships;
import com.evdaza.myosotis.util.CommonUtils;

class FriendshipsCallback extends ApiRequest<ListFriendships> {


	final VisitorsActivity activity;
	final boolean refresh;


	FriendshipsCallback(VisitorsActivity ac, Context ctx, boolean flag) {
		super(ctx);
		activity = ac;
		refresh = flag;
	}

	@Override
	protected void onSuccess(ListFriendships t) {
		super.onSuccess(t);
		if (refresh) {
			activity.adapter.clearItems();
		}
		activity.adapter.appendItems(t.data);
		activity.listLayout.refreshComplete();
		// Load-more stays on only when the count is a nonzero multiple of 20. With 40 items it
		// stays on, and with 45 or 0 it is removed, so a short page ends paging.
		activity.listLayout.getListView().setOnLoadMoreListener(
				activity.adapter.getCount() % 20 == 0 && activity.adapter.getCount() != 0 ? activity.loadMoreListener
						: null);
	}

	@Override
	protected void onFailure(int errno, String error) {
		super.onFailure(errno, error);
		activity.listLayout.refreshComplete();
		CommonUtils.showShortToast(activity, error);
	}

}
