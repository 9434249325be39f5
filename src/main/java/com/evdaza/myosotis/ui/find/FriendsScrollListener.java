/*
 * Drives the pull-to-refresh spinner of the friends feed from the header's zoom gestures; list
 * scroll events are ignored. While the user pulls, the loading view rotates with the pull distance
 * and isLoading records whether the pull went far enough. On release, that flag decides between
 * starting a load and stopping the rotation.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;
import android.widget.AbsListView;

import com.evdaza.myosotis.widget.pulltozoomview.PullToZoomListener;

class FriendsScrollListener implements PullToZoomListener {
    FriendsScrollListener(FriendsCircleActivity activity) {
        this.activity = activity;
    }

    final FriendsCircleActivity activity;

    @Override
    public void onZoomStart() {

    }

    @Override
    public void onZoomChanged(int offset) {
        // The threshold is a third of zoomHeight. With zoomHeight 300, an offset of 100 or more in
        // either direction arms loading.
        if (Math.abs(offset) >= activity.zoomHeight / 3f) {
            activity.isLoading = true;
        } else {
            activity.isLoading = false;
        }

        activity.loadingView.setVisibility(View.VISIBLE);
        // Rotates from three times the previous offset to three times the current one. defaultType
        // keeps the current offset as the start for the next call.
        activity.rotateViewTo(activity.loadingView, activity.defaultType * 3,
                Math.abs(offset) * 3);
        activity.defaultType = Math.abs(offset);
    }

    @Override
    public void onZoomReleased() {
        if (activity.isLoading) {
            activity.startLoading();
        } else {
            activity.stopRotateAnmiation(activity.loadingView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
