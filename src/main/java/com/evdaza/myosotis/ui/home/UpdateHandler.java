/*
 * Drives the once-a-second countdown on lover rows. Each message 1 lowers every item's
 * spacing_time by 1000 ms with a floor of zero, then refreshes the list. The next tick is
 * scheduled only while some countdown is still running.
 */
package com.evdaza.myosotis.ui.home;

import android.os.Handler;
import android.os.Message;

import com.evdaza.myosotis.model.ChatConversationList;

class UpdateHandler extends Handler {
    final ChatListFragment host;

    UpdateHandler(ChatListFragment chatListFragment) {
        super();
        this.host = chatListFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                boolean running;
                // An ended first row above a still-running second row means the order is stale, so
                // the list is reloaded, and the query's end_time filter drops the ended room.
                if (this.host.adapter.getCount() > 1 && ((ChatConversationList) this.host.adapter.getItem(0)).spacing_time == 0 && ((ChatConversationList) this.host.adapter.getItem(1)).spacing_time > 0) {
                    this.host.loadChats();
                }
                int i = 0;
                boolean anyRunning = false;
                // Count every lover countdown down by one second
                while (i < this.host.adapter.getCount()) {
                    long spacing_time = ((ChatConversationList) this.host.adapter.getItem(i)).getSpacing_time();
                    // Values of 1000 or less go straight to 0: 2,500 ms ticks to 1,500, then 500,
                    // then 0.
                    if (spacing_time > 1000) {
                        ((ChatConversationList) this.host.adapter.getItem(i)).setSpacing_time(spacing_time - 1000);
                        running = true;
                    } else {
                        ((ChatConversationList) this.host.adapter.getItem(i)).setSpacing_time(0);
                        // anyRunning stays true once any item was still above one second.
                        running = anyRunning;
                    }
                    i++;
                    anyRunning = running;
                }
                this.host.adapter.notifyDataSetChanged();
                if (anyRunning) {
                    this.host.handler.sendMessageDelayed(this.host.handler.obtainMessage(1), 1000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
