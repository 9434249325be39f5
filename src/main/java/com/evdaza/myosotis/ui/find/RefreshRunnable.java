/*
 * Reloads the feed from the start by calling loadPostList with refresh set to true.
 */
package com.evdaza.myosotis.ui.find;

class RefreshRunnable implements Runnable {
    RefreshRunnable(FriendsCircleActivity activity) {
        this.activity = activity;
    }

    final FriendsCircleActivity activity;

    @Override
    public void run() {
        activity.loadPostList(true);
    }
}
