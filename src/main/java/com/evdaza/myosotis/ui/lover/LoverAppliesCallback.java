/*
 * Receives one page of lover applications and applies it to LoverApplyActivity's adapter and list
 * fragment. A refresh clears the list before appending. Success and failure both end the
 * pull-to-refresh state, and failure also shows the error text in a toast.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.util.CommonUtils;

class LoverAppliesCallback extends ApiRequest<LoverAppliesList> {

    final LoverApplyActivity activity;
    final boolean refresh;

    LoverAppliesCallback(LoverApplyActivity activity, Context context,
            boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(LoverAppliesList list) {
        super.onSuccess(list);
        if (refresh) {
            activity.adapter.clearItems();
        }
        activity.adapter.appendItems(list.data);
        activity.listFragment.refreshComplete();
        // Load-more stays on only while the item count is a nonzero multiple of 20. For example,
        // 40 items keeps scrollListener attached, while 37 or 0 items removes it.
        activity.listFragment
                .getListView()
                .setOnLoadMoreListener(
                        activity.adapter.getCount() % 20 == 0
                                && activity.adapter.getCount() != 0 ? activity.scrollListener
                                : null);
    }

    @Override
    protected void onFailure(int statusCode, String error) {
        super.onFailure(statusCode, error);
        activity.listFragment.refreshComplete();
        CommonUtils.showShortToast(activity, error);
    }

}
