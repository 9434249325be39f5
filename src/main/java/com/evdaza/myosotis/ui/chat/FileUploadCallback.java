/*
 * Finishes sending an image or voice message after its file upload. On success it writes a message
 * body with the uploaded file's url into the local message row msgId. It then sends that body
 * through ChatLoverActivity.sendTextRequest. On failure it shows the server message and marks the
 * row as failed.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.ContentValues;
import android.content.Context;

import com.evdaza.myosotis.db.provider.MessageContentType;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.db.provider.SendStatus;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.model.PushPrivateMsg.PrivateMsgBody;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class FileUploadCallback extends ApiRequest<FilesUpload> {
    final ChatLoverActivity activity;
    final int mediaType;
    final int voiceLength;
    final int msgId;
    int type;
    int length;

    FileUploadCallback(ChatLoverActivity activity, Context context, int mediaType, int voiceLength, int msgId) {
        super(context);
        this.activity = activity;
        this.mediaType = mediaType;
        this.voiceLength = voiceLength;
        this.msgId = msgId;
        type = mediaType;
        length = voiceLength;
    }

    @Override
    protected void onSuccess(FilesUpload result) {
        super.onSuccess(result);
        ContentValues values = new ContentValues();
        PrivateMsgBody body = new PrivateMsgBody();
        // Any type other than IMG, including voice, is labelled audio.
        body.mime = type == MessageContentType.IMG.ordinal() ? "image" : "audio";
        body.content.url = result.data.file0;
        // Only voice bodies carry a length, taken from the voiceLength given at construction.
        if (type == MessageContentType.VOICE.ordinal()) {
            body.content.length = length;
        }
        values.put("bodyStr", new com.google.gson.Gson().toJson(body));
        // The row is updated before the send request, so the stored body already holds the url
        // when sending starts.
        activity.getContentResolver().update(MessageTable.getInstance().getUri(101, msgId), values, null, null);
        activity.sendTextRequest(type, new com.google.gson.Gson().toJson(body), msgId, -1);
    }

    @Override
    protected void onFailure(int statusCode, String msg) {
        super.onFailure(statusCode, msg);
        CommonUtils.showShortToast(activity, msg);
        ContentValues values = new ContentValues();
        values.put("status", SendStatus.FAIL.ordinal());
        activity.getContentResolver().update(MessageTable.getInstance().getUri(101, msgId), values,
            null, null);
    }
}
