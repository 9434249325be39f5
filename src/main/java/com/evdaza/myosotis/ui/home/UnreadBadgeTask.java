package com.evdaza.myosotis.ui.home;

import android.os.AsyncTask;

import com.evdaza.myosotis.db.provider.MessageTable;

class UnreadBadgeTask extends AsyncTask {

    final HomeFragment home;

    UnreadBadgeTask(HomeFragment homefragment) {
        super();
        home = homefragment;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return countUnread((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBadge((Integer) obj);
    }

    protected Integer countUnread(Void... avoid) {
        if (home.i() == null || home.i().isFinishing()) {
            return Integer.valueOf(0);
        } else {
            return Integer.valueOf(MessageTable.getInstance().getUnreadCount(home.i()));
        }
    }

    protected void showBadge(Integer integer) {
        if (home.i() != null && !home.i().isFinishing()) {
            home.newMsgBadge.setBadge(integer.intValue());
        }
    }
}
