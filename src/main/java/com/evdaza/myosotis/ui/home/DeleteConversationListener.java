/*
 * Runs when the delete dialog is confirmed for one conversation. A lover room that has ended is
 * deleted by room id, while a running one is kept and setHiddenByUserId is called for its user.
 * The conversation row is then deleted by chat id, and a HomeEvent of type 102 is posted on the
 * default EventBus.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.model.ChatConversationList;

class DeleteConversationListener implements DialogInterface.OnClickListener {
    final ChatConversationList conversation;
    final ChatListFragment host;
    final long roomId;
    final long chatId;

    DeleteConversationListener(ChatListFragment chatListFragment, ChatConversationList chatConversationList, long roomId, long chatId) {
        this.host = chatListFragment;
        this.conversation = chatConversationList;
        this.roomId = roomId;
        this.chatId = chatId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // end_time is in seconds, so it is scaled to milliseconds before being compared with the
        // clock.
        if (this.conversation.end_time * 1000 < System.currentTimeMillis()) {
            LoverRoomTable.getInstance().deleteByRoomId(this.host.getActivity(), String.valueOf(this.roomId));
        } else {
            LoverRoomTable.getInstance().setHiddenByUserId(this.host.getActivity(), this.conversation.getUser().id, false);
        }
        ConversationTable.getInstance().deleteByChatId(this.host.getActivity(), String.valueOf(this.chatId));
        HomeEvent homeEvent = new HomeEvent();
        homeEvent.type = 102;
        de.greenrobot.event.EventBus.getDefault().post(homeEvent);
    }
}
