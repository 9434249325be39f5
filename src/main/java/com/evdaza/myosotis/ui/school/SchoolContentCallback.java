/*
 * Loads one page of school content into SchoolContentActivity's adapter, clearing the adapter
 * first when isRefresh is set. It then ends the pull-refresh state and decides whether paging
 * continues. A failure also ends the refresh and toasts the response.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SchoolContent;
import com.evdaza.myosotis.util.CommonUtils;

class SchoolContentCallback extends ApiRequest<SchoolContent> {
    final SchoolContentActivity activity;
    final boolean isRefresh;

    SchoolContentCallback(SchoolContentActivity activity,Context context,boolean isRefresh) {
        super(context);
        this.activity=activity;
        this.isRefresh=isRefresh;
    }

    @Override
    protected void onSuccess(SchoolContent data) {
        super.onSuccess(data);
        if (isRefresh) {
            activity.adapter.clearItems();
        }
        activity.adapter.appendItems(data.data);
        activity.listFragment.refreshComplete();
        // Paging stays on only when the adapter holds a non-zero multiple of 20 items: 40 items
        // keeps the scroll listener, while 37 or 0 removes it so no further page is asked for.
        activity.listFragment.getListView().setOnLoadMoreListener(activity.adapter.getCount() % 20 == 0&&activity.adapter.getCount()!=0 ? activity.scrollListener : null);
    }

    @Override
    protected void onFailure(int e, String response) {
        super.onFailure(e, response);
        activity.listFragment.refreshComplete();
        CommonUtils.showShortToast(activity, response);
    }
}
