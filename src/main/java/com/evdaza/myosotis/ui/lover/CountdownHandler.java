/*
 * Drives the once-per-second countdown on the lover room screen. Each UPDATE_DEADLINE_TIMER
 * message takes one second off the activity's remaining time, rewrites its time label and posts
 * the next message one second later.
 */
package com.evdaza.myosotis.ui.lover;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    static final int UPDATE_DEADLINE_TIMER = 1;

    final LoverExclusiveActivity activity;

    CountdownHandler(LoverExclusiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_DEADLINE_TIMER:
                if (activity.deadline > 0 && activity.timeView != null) {
                    activity.deadline -= 1000;
                    // With deadline 1500 ms, the first tick leaves 500 and shows the formatted
                    // time with the prefix. The next tick leaves -500 and shows the ended text.
                    // Ticks after that skip this block.
                    activity.timeView.setText(activity.deadline <= 0 ? "已结束" : LoverListFragment.formatRemainingTime(activity.deadline).equals("一辈子") ? LoverListFragment.formatRemainingTime(activity.deadline) : "剩余" + LoverListFragment.formatRemainingTime(activity.deadline));
                }
                // The repost happens even once deadline is 0 or less, so the loop runs until its
                // messages are removed from the handler.
                activity.handler.sendMessageDelayed(activity.handler.obtainMessage(UPDATE_DEADLINE_TIMER), 1000);
                break;
        }
    }
}
