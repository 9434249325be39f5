package com.evdaza.myosotis.ui.find;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

/**
 * Loads the next page on any list state change, appending rather than clearing.
 */
class LoadMoreListener implements ListStateListener
{
    final SystemArticlesActivity activity;

    LoadMoreListener(SystemArticlesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onListStateChanged(AbsListView absListView, boolean scrollIdle)
    {
        activity.loadArticles(false);
    }
}
