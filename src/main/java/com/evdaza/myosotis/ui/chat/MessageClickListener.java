/*
 * Retries sending a message when a dialog button is pressed. Voice and image messages whose URL is
 * empty or remote are sent again as body JSON through sendTextRequest, and a local path goes
 * through uploadFile first. Every other type is sent again as TEXT. The index of the button
 * pressed is ignored.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.evdaza.myosotis.db.provider.MessageContentType;
import com.evdaza.myosotis.model.PushPrivateMsg;
import com.google.gson.Gson;

class MessageClickListener implements DialogInterface.OnClickListener {
    final ChatLoverActivity activity;
    final int messageType;
    final PushPrivateMsg.PrivateMsgBody body;
    final int position;

    MessageClickListener(ChatLoverActivity activity, int messageType, PushPrivateMsg.PrivateMsgBody body, int position) {
        this.activity = activity;
        this.messageType = messageType;
        this.body = body;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (this.messageType == MessageContentType.VOICE.ordinal()) {
            // An empty or http(s) URL is treated as already stored remotely, so the body JSON is
            // sent with the position and -1.
            if (TextUtils.isEmpty(this.body.content.url) || this.body.content.url.startsWith("http://") || this.body.content.url.startsWith("https://")) {
                this.activity.sendTextRequest(MessageContentType.VOICE.ordinal(), new Gson().toJson(this.body), this.position, -1);
                return;
            } else {
                // A local voice file is uploaded together with its recorded length.
                this.activity.uploadFile(MessageContentType.VOICE.ordinal(), this.body.content.url, this.body.content.length, this.position);
                return;
            }
        }
        if (this.messageType == MessageContentType.IMG.ordinal()) {
            if (TextUtils.isEmpty(this.body.content.url) || this.body.content.url.startsWith("http://") || this.body.content.url.startsWith("https://")) {
                this.activity.sendTextRequest(MessageContentType.IMG.ordinal(), new Gson().toJson(this.body), this.position, -1);
                return;
            } else {
                // Image paths drop everything from the last "?" and pass length 0; for example,
                // "/x/a.jpg?s" uploads "/x/a.jpg".
                this.activity.uploadFile(MessageContentType.IMG.ordinal(), this.body.content.url.substring(0, this.body.content.url.lastIndexOf("?")), 0, this.position);
                return;
            }
        }
        // Text and link messages both end up here and are sent with type TEXT.
        this.activity.sendTextRequest(MessageContentType.TEXT.ordinal(), new Gson().toJson(this.body), this.position, -1);
    }
}
