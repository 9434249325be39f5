/*
 * Bridges list paging to AccountRecordActivity: whenever the list reports that it needs more rows,
 * the activity's loadBills(false) runs.
 */
package com.evdaza.myosotis.ui.wish;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class AccountRecordScrollListener implements ListStateListener {
    final AccountRecordActivity activity;

    AccountRecordScrollListener(final AccountRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(AbsListView view, boolean isEnd) {
        // Runs the same way whether or not isEnd is set, because the flag is never read here.
        activity.loadBills(false);
    }
}
