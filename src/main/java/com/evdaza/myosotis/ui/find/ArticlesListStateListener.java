/*
 * Forwards the list widget's load-more callback to SystemArticlesActivity, asking it to fetch more
 * articles with false, so articles already shown are kept.
 */
package com.evdaza.myosotis.ui.find;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class ArticlesListStateListener implements ListStateListener
{
    final SystemArticlesActivity activity;

    ArticlesListStateListener(SystemArticlesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(AbsListView absListView, boolean scrollIdle)
    {
        activity.loadArticles(false);
    }
}
