/*
 * Handles the server reply to creating a chat with one conversation's user. On success it opens
 * ChatLoverActivity for that user with the new chat id. It also stores the id in the adapter item
 * at the given position and writes it to that user's stored conversation rows. On failure it shows
 * the server message as a short toast.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.model.ChatConversationList;
import com.evdaza.myosotis.model.ChatCreate;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class ChatCreateCallback extends ApiRequest<ChatCreate> {
    final ChatActivity activity;
    final ChatConversationList conversation;
    /**
     * Adapter index of the conversation. It must still point at the same item when the reply
     * arrives, or another row receives the chat id.
     */
    final int position;

    ChatCreateCallback(ChatActivity activity, Context context, ChatConversationList conversation, int position) {
        super(context);
        this.activity = activity;
        this.conversation = conversation;
        this.position = position;
    }

    @Override
    protected void onSuccess(ChatCreate result) {
        super.onSuccess(result);
        Intent intent = new Intent(activity, ChatLoverActivity.class);
        intent.putExtra("userid", conversation.user.id);
        intent.putExtra("nickname", conversation.user.nickname);
        intent.putExtra("chat_id", result.data.id);
        intent.putExtra("avatar", conversation.user.avatar);
        intent.putExtra("vavatar", conversation.user.vavatar);
        intent.putExtra("roomid", conversation.roomid);
        activity.startActivity(intent);
        ((ChatConversationList) activity.conversationAdapter.getItem(position)).setChatid(result.data.id);
        ContentValues values = new ContentValues();
        // Every stored conversation row with this user's id gets the chat id, so later list loads
        // read it back from the table.
        values.put("chat_id", result.data.id);
        activity.getContentResolver().update(ConversationTable.getInstance().getUri(1, 0), values,
            "userid=?", new String[]{String.valueOf(conversation.user.id)});
    }

    @Override
    protected void onFailure(int statusCode, String msg) {
        super.onFailure(statusCode, msg);
        CommonUtils.showShortToast(activity, msg);
    }
}
