/*
 * Drives MyPhotosActivity's pull header from zoom events. While the user pulls, it shows
 * progressView, rotates it with the pull distance, and arms a refresh once the pull reaches a
 * third of headerHeight. On release it either starts the header spin or stops the rotation.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;
import android.widget.AbsListView;

import com.evdaza.myosotis.widget.pulltozoomview.PullToZoomListener;

class PhotoPullZoomListener implements PullToZoomListener{
    final MyPhotosActivity activity;

    PhotoPullZoomListener(MyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZoomStart() {

    }

    @Override
    public void onZoomChanged(int offset) {
        // The offset is taken as an absolute value, so either direction counts. For example, a
        // headerHeight of 300 arms at an offset of 100 or more.
        if(Math.abs(offset) >= (activity.headerHeight / 3.0F)) {
            activity.loadingMore = true;
        }
        else {
            activity.loadingMore = false;
        }
        activity.progressView.setVisibility(View.VISIBLE);
        // pageMode holds the previous offset, so the rotation runs from three times the old offset
        // to three times the new one. For example, 40 then 50 rotates from 120 to 150.
        activity.rotateView(activity.progressView, 3 * activity.pageMode, 3 * Math.abs(offset));
        activity.pageMode = Math.abs(offset);
    }

    @Override
    public void onZoomReleased() {
        if(activity.loadingMore) {
            activity.startHeaderSpin();
        }
        else {
            activity.stopRotateAnmiation(activity.progressView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
