/*
 * Settles a sent chat message's local row msgId from the server reply. On success it records the
 * server body, send time and id. On failure it removes the row or marks it failed, then shows the
 * message.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.ContentValues;
import android.content.Context;

import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.db.provider.SendStatus;
import com.evdaza.myosotis.model.ChatMsgSend;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class MsgSendCallback extends ApiRequest<ChatMsgSend> {
    final ChatLoverActivity activity;
    final int msgId;

    MsgSendCallback(ChatLoverActivity activity, Context context, int msgId) {
        super(context);
        this.activity = activity;
        this.msgId = msgId;
    }

    @Override
    protected void onSuccess(ChatMsgSend result) {
        super.onSuccess(result);
        // sent_at is in seconds and is scaled to milliseconds, so 1500 becomes 1500000; the server
        // id is stored as text.
        activity.updateMessageStatus(msgId, SendStatus.SUCCESS.ordinal(), new com.google.gson.Gson().toJson(result.data.body),
            (long) result.data.sent_at * 1000, String.valueOf((long) result.data.id));
    }

    @Override
    protected void onFailure(int statusCode, String msg) {
        super.onFailure(statusCode, msg);
        // A 403 reply deletes the local message outright instead of keeping it marked as failed.
        if (statusCode == 403) {
            MessageTable.getInstance().deleteById(activity, msgId);
        } else {
            ContentValues values = new ContentValues();
            values.put("status", SendStatus.FAIL.ordinal());
            activity.getContentResolver().update(MessageTable.getInstance().getUri(101, msgId), values,
                null, null);
        }
        CommonUtils.showShortToast(activity, msg);
    }
}
