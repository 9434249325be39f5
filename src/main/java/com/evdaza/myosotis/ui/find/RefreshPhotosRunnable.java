/*
 * Runnable that asks MyPhotosActivity for a refreshing load of its posts by passing true to
 * loadPosts.
 */
package com.evdaza.myosotis.ui.find;

class RefreshPhotosRunnable implements Runnable{
    final MyPhotosActivity activity;

    RefreshPhotosRunnable(MyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPosts(true);
    }
}
