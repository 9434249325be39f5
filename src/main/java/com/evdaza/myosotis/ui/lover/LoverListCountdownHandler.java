/*
 * Drives the lover list countdowns one second at a time by changing the items of the fragment's
 * adapter in place. Something else must send the first message 1, and the handler keeps sending
 * the next one itself until every room reaches 0.
 */
package com.evdaza.myosotis.ui.lover;

import android.os.Handler;
import android.os.Message;

import com.evdaza.myosotis.model.LoverAppliesList;

/**
 * On message 1, counts every room's remaining time down by 1000 ms, clamped at 0, redraws the list
 * and ticks again while some room is still counting.
 */
class LoverListCountdownHandler extends Handler {

    final LoverListFragment fragment;

    LoverListCountdownHandler(LoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                boolean counting = false;
                for (int i = 0; i < fragment.adapter.getCount(); i++) {
                    LoverAppliesList.LoverAppliesListData item = fragment.adapter.getItem(i);
                    long time = item.getSpacing_time();
                    // For example, 1500 ms drops to 500 and keeps the tick going, while 800 ms is
                    // set to 0.
                    if (time > 1000) {
                        item.setSpacing_time(time - 1000);
                        counting = true;
                    } else {
                        item.setSpacing_time(0);
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                // Once every room is at 0 no further message is sent, so the ticking stops until
                // message 1 is sent again.
                if (counting) {
                    sendMessageDelayed(obtainMessage(1), 1000);
                }
                break;
        }
    }
}
