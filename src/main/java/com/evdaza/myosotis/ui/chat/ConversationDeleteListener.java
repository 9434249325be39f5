/*
 * Runs when the delete dialog is confirmed. It either deletes the conversation's lover room or
 * calls setHiddenByUserId with false, depending on whether the room has ended. It then deletes the
 * conversation rows by chat id and posts a type-102 HomeEvent.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.DialogInterface;

import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.model.ChatConversationList;
import com.evdaza.myosotis.ui.home.HomeEvent;

class ConversationDeleteListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;
    final ChatConversationList conversation;
    final long roomId;
    final long chatId;

    ConversationDeleteListener(ChatActivity activity, ChatConversationList conversation, long roomId, long chatId) {
        this.activity = activity;
        this.conversation = conversation;
        this.roomId = roomId;
        this.chatId = chatId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // end_time is in seconds, so it is scaled to milliseconds before the comparison; a room
        // that has not ended yet is kept and only its hidden state is set.
        if (conversation.end_time * 1000L < System.currentTimeMillis()) {
            LoverRoomTable.getInstance().deleteByRoomId(activity, String.valueOf(roomId));
        } else {
            LoverRoomTable.getInstance().setHiddenByUserId(activity, conversation.getUser().id, false);
        }
        ConversationTable.getInstance().deleteByChatId(activity, String.valueOf(chatId));
        HomeEvent event = new HomeEvent();
        event.type = 102;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
