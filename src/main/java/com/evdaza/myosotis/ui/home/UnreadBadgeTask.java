package com.evdaza.myosotis.ui.home;

import android.os.AsyncTask;

import com.evdaza.myosotis.db.provider.MessageTable;

class UnreadBadgeTask extends AsyncTask {

    final HomeFragment home;
    final HomeActivity activity;

    UnreadBadgeTask(HomeFragment homefragment) {
        super();
        home = homefragment;
        activity = null;
    }

    UnreadBadgeTask(HomeActivity homeActivity) {
        super();
        home = null;
        activity = homeActivity;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return countUnread();
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBadge((Integer) obj);
    }

    protected Integer countUnread(Void... avoid) {
        if (activity != null) {
            return Integer.valueOf(activity.isFinishing() ? 0 : MessageTable.getInstance().getUnreadCount(activity));
        }
        if (home.getActivity() == null || home.getActivity().isFinishing()) {
            return Integer.valueOf(0);
        } else {
            return Integer.valueOf(MessageTable.getInstance().getUnreadCount(home.getActivity()));
        }
    }

    protected void showBadge(Integer integer) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.newMsgBadge.setBadge(integer.intValue());
            }
            return;
        }
        if (home.getActivity() != null && !home.getActivity().isFinishing()) {
            home.newMsgBadge.setBadge(integer.intValue());
        }
    }
}
