/*
 * Handles a page of the reward bill list for RewardListFragment. For a refresh the adapter is
 * cleared first; then the page is appended, refreshComplete is called, and load-more is switched
 * on or off. A failure also calls refreshComplete, so the list leaves its refreshing state.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BillTotalrewardlist;

class RewardListCallback extends ApiRequest<BillTotalrewardlist> {
    final boolean refresh;

    RewardListCallback(RewardListFragment host, Context context, boolean refresh) {
        super(context);

        this.host = host;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(BillTotalrewardlist billList) {
        super.onSuccess(billList);

        if (refresh) {
            host.adapter.clearItems();
        }
        host.adapter.appendItems(billList.data);

        host.refreshComplete();

        // Only a full page of 20 items means there may be more to load
        host.getListView().setOnLoadMoreListener(host.adapter.getCount() == 0 ||
                host.adapter.getCount() % 20 != 0 ? null : host.scrollListener);
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);

        host.refreshComplete();
    }

    final RewardListFragment host;
}
