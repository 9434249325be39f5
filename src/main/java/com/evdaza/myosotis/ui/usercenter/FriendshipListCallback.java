/*
 * Applies one page of friendship results to MyLoveTreeActivity's list. A refresh replaces the rows
 * and any other load appends them. The pull state is ended on both success and failure.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.ListFriendships;
import com.evdaza.myosotis.util.CommonUtils;

class FriendshipListCallback extends ApiRequest<ListFriendships> {

    final MyLoveTreeActivity activity;
    final boolean refresh;

    FriendshipListCallback(MyLoveTreeActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(ListFriendships res) {
        super.onSuccess(res);

        if (refresh)
            activity.adapter.clearItems();
        activity.adapter.appendItems(res.data);
        activity.listFragment.refreshComplete();

        // Load-more stays enabled only when the row count is a non-zero multiple of 20, so a short
        // page is treated as the end: 40 rows keep the listener, while 45 or 0 rows set it to
        // null.
        activity.listFragment.getListView().setOnLoadMoreListener((activity.adapter.getCount() % 20 == 0 && activity.adapter.getCount() != 0) ? activity.listStateListener : null);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);

        activity.listFragment.refreshComplete();

        CommonUtils.showShortToast(activity, msg);
    }
}
