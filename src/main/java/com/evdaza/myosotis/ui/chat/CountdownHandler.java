/*
 * Drives the per-second countdown of the conversation list. Each message 1 lowers every item's
 * spacing_time by 1000 ms, clamps it at 0 and redraws the list. The next tick is scheduled only
 * while some item still had more than a second left.
 */
package com.evdaza.myosotis.ui.chat;

import android.os.Handler;
import android.os.Message;

import com.evdaza.myosotis.model.ChatConversationList;

class CountdownHandler extends Handler {
    final ChatActivity activity;

    CountdownHandler(ChatActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                boolean needRefresh = false;
                if (activity.conversationAdapter.getCount() > 1) {
                    // Reloads from the tables when the first item has reached 0 while the second
                    // is still running. This needs at least two items.
                    if (((ChatConversationList) activity.conversationAdapter.getItem(0)).spacing_time == 0 && ((ChatConversationList) activity.conversationAdapter.getItem(1)).spacing_time > 0) {
                        activity.loadConversations();
                    }
                }
                for (int i = 0; i < activity.conversationAdapter.getCount(); ++i) {
                    long time = ((ChatConversationList) activity.conversationAdapter.getItem(i)).getSpacing_time();
                    // An item at 1500 becomes 500; on the next tick, 500 is not above 1000 and is
                    // set to 0.
                    if (time > 1000) {
                        ((ChatConversationList) activity.conversationAdapter.getItem(i)).setSpacing_time(time - 1000);
                        needRefresh = true;
                    } else {
                        ((ChatConversationList) activity.conversationAdapter.getItem(i)).setSpacing_time(0);
                    }
                }
                activity.conversationAdapter.notifyDataSetChanged();
                if (needRefresh) {
                    activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1), 1000);
                }
                break;
        }
    }
}
