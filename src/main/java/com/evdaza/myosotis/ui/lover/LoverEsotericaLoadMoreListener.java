/*
 * Forwards each load-more trigger from the article list to
 * LoverEsotericaActivity.loadArticles(false), ignoring the view and the loadmore flag.
 */
package com.evdaza.myosotis.ui.lover;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class LoverEsotericaLoadMoreListener implements ListStateListener {

    final LoverEsotericaActivity activity;

    LoverEsotericaLoadMoreListener(LoverEsotericaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(AbsListView view, boolean loadmore) {
        activity.loadArticles(false);
    }

}
