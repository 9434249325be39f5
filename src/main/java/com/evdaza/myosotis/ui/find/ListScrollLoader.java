/*
 * Loads the next page of posts when the list is scrolled near its end.
 */
package com.evdaza.myosotis.ui.find;

import android.widget.AbsListView;

class ListScrollLoader implements AbsListView.OnScrollListener {

    final FriendsCircleActivity activity;

    ListScrollLoader(FriendsCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isZoomed is set before loading, so later scroll-state changes start no second load while
        // it stays true.
        if (activity.isTouched && !activity.isZoomed && activity.isPosting) {
            activity.isZoomed = true;
            activity.showLoadingFooter();
            activity.loadPostList(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: 20 items with the first visible at 15 and 3 visible give 18 >= 18, which counts
        // as near the end.
        activity.isTouched = totalItemCount > 0
                && (firstVisibleItem + visibleItemCount) >= totalItemCount - 2;
    }
}
