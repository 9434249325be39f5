/*
 * Handles the server reply to a chat-creation request started from one row of the conversation
 * list. On success it opens ChatLoverActivity for that row's user. It then records the returned
 * chat id in the adapter item at the saved position and in the conversation table rows for that
 * user. On failure it shows the server message as a short toast.
 */
package com.evdaza.myosotis.ui.home;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.ChatConversationList;
import com.evdaza.myosotis.model.ChatCreate;
import com.evdaza.myosotis.ui.chat.ChatLoverActivity;
import com.evdaza.myosotis.util.CommonUtils;

class ChatCreateCallback extends ApiRequest<ChatCreate> {
    final ChatConversationList conversation;
    final ChatListFragment host;
    /**
     * The reply writes the chat id into whatever adapter item sits at this index when it arrives,
     * so the list must not have been reordered meanwhile.
     */
    final int position;

    ChatCreateCallback(ChatListFragment chatListFragment, Context context, ChatConversationList chatConversationList, int i) {
        super(context);
        this.host = chatListFragment;
        this.conversation = chatConversationList;
        this.position = i;
    }

    @Override
    protected void onSuccess(ChatCreate chatCreate) {
        super.onSuccess(chatCreate);
        Intent intent = new Intent(this.host.getActivity(), ChatLoverActivity.class);
        intent.putExtra("userid", this.conversation.user.id);
        intent.putExtra("nickname", this.conversation.user.nickname);
        intent.putExtra("chat_id", chatCreate.data.id);
        intent.putExtra("avatar", this.conversation.user.avatar);
        intent.putExtra("vavatar", this.conversation.user.vavatar);
        intent.putExtra("roomid", this.conversation.roomid);
        this.host.startActivity(intent);
        ((ChatConversationList) this.host.adapter.getItem(this.position)).setChatid(chatCreate.data.id);
        ContentValues contentValues = new ContentValues();
        contentValues.put("chat_id", Long.valueOf(chatCreate.data.id));
        // Persists the chat id under the rows whose userid matches, so it survives the next reload
        // from the database.
        this.host.getActivity().getContentResolver().update(ConversationTable.getInstance().getUri(1, 0), contentValues, "userid=?", new String[]{String.valueOf(this.conversation.user.id)});
    }

    @Override
    protected void onFailure(int i, String str) {
        super.onFailure(i, str);
        CommonUtils.showShortToast(this.host.getActivity(), str);
    }
}
