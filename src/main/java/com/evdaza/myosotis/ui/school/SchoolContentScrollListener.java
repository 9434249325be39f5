/*
 * Forwards each load-more signal from the list to SchoolContentActivity.loadContent(false),
 * ignoring both the view and the bottom argument.
 */
package com.evdaza.myosotis.ui.school;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class SchoolContentScrollListener implements ListStateListener {
    final SchoolContentActivity activity;

    SchoolContentScrollListener(SchoolContentActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onLoadMore(AbsListView view, final boolean bottom) {
        activity.loadContent(false);
    }
}
