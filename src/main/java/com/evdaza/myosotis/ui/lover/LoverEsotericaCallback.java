/*
 * Receives a page of SystemArticles for LoverEsotericaActivity and appends its data to the
 * activity's adapter, clearing the adapter first when the request was a refresh. Both outcomes end
 * the refresh indicator, and failure does nothing else.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SystemArticles;

class LoverEsotericaCallback extends ApiRequest<SystemArticles> {

    final LoverEsotericaActivity activity;

    final boolean refresh;

    LoverEsotericaCallback(LoverEsotericaActivity activity, Context context,
            boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(SystemArticles articles) {
        super.onSuccess(articles);
        if (refresh) {
            activity.adapter.clearItems();
        }
        activity.adapter.appendItems(articles.data);
        activity.listFragment.refreshComplete();
        // The load-more listener stays attached only for a nonzero multiple of 20 items, such as
        // 20 or 60, and is removed for 0 or 45.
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
    }

}
