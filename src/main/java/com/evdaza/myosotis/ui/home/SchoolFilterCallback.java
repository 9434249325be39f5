/*
 * Applies a page of school content to the know fragment. On a refresh it first shows or hides the
 * banner header and clears the list. Every reply then updates the adapter's paging state, appends
 * the items and decides whether load-more stays active.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.view.View;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SchoolFiltercontent;

class SchoolFilterCallback extends ApiRequest<SchoolFiltercontent> {

    final KnowFragment fragment;
    final boolean refresh;

    SchoolFilterCallback(KnowFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(SchoolFiltercontent bean) {
        super.onSuccess(bean);
        SchoolFiltercontent.FilterContentData data = bean.data;
        if (refresh) {
            // Headers are only examined on refresh, so later pages never change the banner.
            if (bean.data.headers.size() > 0) {
                this.fragment.headerLayout.setVisibility(View.VISIBLE);
                this.fragment.setupBanner(bean.data.headers);
            } else {
                this.fragment.headerLayout.setVisibility(View.GONE);
            }
            this.fragment.contentAdapter.clearItems();
        }

        this.fragment.contentAdapter.setPageNumber(data.is_last_page);
        this.fragment.contentAdapter.setPageSize(data.limit);
        this.fragment.contentAdapter.setOffset(data.page);
        this.fragment.contentAdapter.setPageCursor(data.since_id);
        this.fragment.contentAdapter.appendItems(data.list);

        // An is_last_page value of 1 removes the load-more listener, so scrolling to the end stops
        // requesting pages; any other value keeps it.
        this.fragment.listFragment.getListView().setOnLoadMoreListener(data.is_last_page == 1 ? null : this.fragment.pageChangeListener);
        this.fragment.listFragment.refreshComplete();
    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        // After a failed load, a detached fragment or finishing activity skips the list update.
        if (this.fragment.getActivity() == null || this.fragment.isAdded() == false || this.fragment.getActivity().isFinishing()) return;
        this.fragment.listFragment.refreshComplete();
    }
}
