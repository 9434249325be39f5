/*
 * Replaces the search activity's results with each successful reply and ends the list's refresh
 * indicator either way; a failure leaves the previous results and toasts the server message.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SearchUser;
import com.evdaza.myosotis.util.CommonUtils;

class SearchUserCallback extends ApiRequest<SearchUser> {

    final SearchUserActivity activity;

    SearchUserCallback(SearchUserActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SearchUser bean) {
        super.onSuccess(bean);
        // Clearing first means each search shows only its own results, not an accumulated list.
        this.activity.adapter.clearItems();
        this.activity.adapter.appendItems(bean.data);
        this.activity.listFragment.refreshComplete();
    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        this.activity.listFragment.refreshComplete();
        CommonUtils.showShortToast(this.activity, message);
    }
}
