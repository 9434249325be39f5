/*
 * Opens the message menu when a voice bubble is long pressed, giving the activity the body's text,
 * the content type, the row id and the body.
 */
package com.evdaza.myosotis.ui.chat;

import android.view.View;

import com.evdaza.myosotis.model.PushPrivateMsg;

class VoiceLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final PushPrivateMsg.PrivateMsgBody body;
    final int id;
    final int messageType;

    VoiceLongClickListener(ChatMessageAdapter adapter, PushPrivateMsg.PrivateMsgBody body, int messageType, int id) {
        this.adapter = adapter;
        this.body = body;
        this.messageType = messageType;
        this.id = id;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.adapter.activity.showMessageMenu(this.body.content.text, this.messageType, this.id, this.body);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
