package com.evdaza.myosotis.ui.home;

import android.os.AsyncTask;

import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;

/**
 * Counts unread chat and lover-room messages off the main thread and shows the total on the
 * home screen's message badge.
 */
class MessageBadgeTask extends AsyncTask<Void, Void, Integer> {

    final HomeActivity activity;

    MessageBadgeTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (activity.isFinishing()) {
            return Integer.valueOf(0);
        }
        return Integer.valueOf(ConversationTable.getInstance().getTotalUnread(activity)
                + LoverRoomTable.getInstance().getTotalUnread());
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (!activity.isFinishing()) {
            activity.newMsg1Badge.setBadge(count.intValue());
        }
    }
}
