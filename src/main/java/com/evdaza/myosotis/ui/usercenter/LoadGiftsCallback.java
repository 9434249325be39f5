package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UserGift;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Loads one page of gift posts. A refresh replaces the list; otherwise the page is appended.
 */
class LoadGiftsCallback extends ApiRequest<UserGift> {

    final GiftActivity activity;
    final boolean refresh;

    LoadGiftsCallback(GiftActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(UserGift res) {
        super.onSuccess(res);

        if (refresh)
            activity.adapter.clearItems();
        activity.adapter.appendItems(res.data);
        activity.listFragment.refreshComplete();

        // Load-more stays on only while the count is a non-zero multiple of the page size 20.
        activity.listFragment.getListView().setOnLoadMoreListener((activity.adapter.getCount() % 20 == 0 && activity.adapter.getCount() != 0) ? activity.scrollListener : null);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        activity.listFragment.refreshComplete();
        CommonUtils.showShortToast(activity, msg);
    }
}
