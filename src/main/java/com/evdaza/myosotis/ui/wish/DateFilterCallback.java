/*
 * Applies a page of filtered wish posts to WishListFragment's adapter. The adapter's page size and
 * offset, which loadData sends on the next request, are set here from the response's limit and
 * page before the items are appended.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SchoolDateFilterContent;
import com.evdaza.myosotis.model.SchoolDateFilterContent.DateFilterContentData;

class DateFilterCallback extends ApiRequest<SchoolDateFilterContent> {

	final WishListFragment fragment;
	final boolean refresh;

	DateFilterCallback(WishListFragment fragment, Context context, boolean refresh) {
		super(context);
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	protected void onSuccess(SchoolDateFilterContent response) {
		super.onSuccess(response);
		DateFilterContentData data = response.data;
		if (refresh) {
			fragment.adapter.clearItems();
		}
		// is_last_page, limit, page and since_id go into the adapter's paging setters exactly as
		// they are paired here.
		fragment.adapter.setPageNumber(data.is_last_page);
		fragment.adapter.setPageSize(data.limit);
		fragment.adapter.setOffset(data.page);
		fragment.adapter.setPageCursor(data.since_id);
		fragment.adapter.appendItems(data.list);
		// Load more is detached once is_last_page equals 1; any other value keeps it attached.
		fragment.getListView().setOnLoadMoreListener(data.is_last_page == 1 ? null : fragment.loadMoreListener);
		fragment.refreshComplete();
	}

	@Override
	protected void onFailure(int errorCode, String msg) {
		super.onFailure(errorCode, msg);
		// Returns early when the fragment is detached or its activity is finishing, so no views
		// are touched.
		if (fragment.getActivity() == null || !fragment.isAdded() || fragment.getActivity().isFinishing())
			return;
		fragment.refreshComplete();
	}
}
