/*
 * Triggers paging for the list. onScroll records whether the list is near its end, and
 * onScrollStateChanged starts one load based on that flag.
 */
package com.evdaza.myosotis.ui.find;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final MyPhotosActivity activity;

    LoadMoreScrollListener(MyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (activity.headerZoomed && !activity.hasHeaderDone && activity.inputVisible) {
            // Setting hasHeaderDone first keeps later state changes from starting another load
            // while it stays true.
            activity.hasHeaderDone = true;
            activity.showLoadingFooter();
            activity.loadPosts(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.headerZoomed = false;
        // Near the end means the last visible index is within two of the total. For example, total
        // 20, first 15 and visible 3 give 18 >= 18. An empty list never sets the flag.
        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 2)) {
            activity.headerZoomed = true;
        }
    }
}
