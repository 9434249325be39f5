/*
 * Handles the reply to a recommend-list request made by HomeTabFragment.loadRecommend. On success
 * it pushes the paging values into the fragment's adapter, appends the returned rows, and keeps
 * load-more attached only while is_last_page is not 1. A refresh also clears the old rows and
 * caches the page as JSON in the fragment's prefs. Success and failure both end the
 * pull-to-refresh indicator.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.HomeRecommend;
import com.evdaza.myosotis.model.HomeRecommend.HomeRecommendData;
import com.evdaza.myosotis.util.CommonUtils;

class HomeRecommendRequest extends ApiRequest<HomeRecommend> {
	final HomeTabFragment homeFragment;
	/**
	 * Chosen by the caller: true replaces the rows and the cache, false appends another page.
	 */
	final boolean isRefresh;

	HomeRecommendRequest(HomeTabFragment fragment,Context context, boolean isRefresh) {
		super(context);
		this.homeFragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	protected void onSuccess(HomeRecommend data) {
		super.onSuccess(data);
		HomeRecommendData recommendData = data.data;
		if (isRefresh) {
			homeFragment.recommendAdapter.clearItems();
			// Cached under the class's simple name, the key onActivityCreated reads to rebuild the
			// first page before the network replies.
			homeFragment.prefs
					.edit()
					.putString(HomeRecommendData.class.getSimpleName(),
							new com.google.gson.Gson().toJson(recommendData)).commit();
		}
		
		// The adapter's page-number slot receives the is_last_page flag, and ScrollStateListener
		// only fetches more when it reads back 0.
		homeFragment.recommendAdapter.setPageNumber(recommendData.is_last_page);
		homeFragment.recommendAdapter.setPageSize(recommendData.limit);
		homeFragment.recommendAdapter.setOffset(recommendData.page);
		homeFragment.recommendAdapter.setPageCursor(recommendData.since_id);
		
		homeFragment.recommendAdapter.appendItems(recommendData.list);
		
		// Detaching the listener on the last page stops any further fetch when the list is
		// scrolled to its end.
		homeFragment.listFragment.getListView().setOnLoadMoreListener(recommendData.is_last_page == 1 ? null : homeFragment.scrollListener);
		homeFragment.listFragment.refreshComplete();
	}

	@Override
	protected void onFailure(int statusCode, String errorStr) {
		super.onFailure(statusCode, errorStr);
		CommonUtils.showShortToast(homeFragment.getActivity(), errorStr);
		homeFragment.listFragment.refreshComplete();
	}
}
