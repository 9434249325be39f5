/*
 * Load-more hook for the photo list. UserPhotosCallback installs it only while the photo offset is
 * a nonzero multiple of 18, and each call asks loadPhotos for a non-refresh load.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class UserCenterScrollListener implements ListStateListener {

    final UserCenterActivity activity;

    UserCenterScrollListener( UserCenterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore(AbsListView view, boolean isLastRow) {
        activity.loadPhotos(false);
    }
}
