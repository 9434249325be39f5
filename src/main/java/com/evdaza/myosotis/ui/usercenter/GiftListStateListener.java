/*
 * Forwards the list's load-more event to the gift screen, asking for the next page rather than a
 * refresh; the bottom flag is not used.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

/**
 * Load-more of the gift list: appends the next page.
 */
class GiftListStateListener implements ListStateListener {

    final GiftActivity activity;

    GiftListStateListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(AbsListView view, boolean bottom) {
        activity.loadGifts(false);
    }
}
