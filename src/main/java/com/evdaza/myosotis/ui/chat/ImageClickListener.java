/*
 * Opens the tapped chat image full screen in ImageBrowserActivity, as a one-item list at position
 * 0 with deleting turned off.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PushPrivateMsg;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final PushPrivateMsg.PrivateMsgBody body;

    ImageClickListener(ChatMessageAdapter adapter, PushPrivateMsg.PrivateMsgBody body) {
        this.adapter = adapter;
        this.body = body;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ArrayList<String> imageUrls = new ArrayList<>();
        if (this.body.content.url.lastIndexOf("?") == -1) {
            imageUrls.add(this.body.content.url);
        } else {
            imageUrls.add(this.body.content.url.substring(0, this.body.content.url.lastIndexOf("?")));
        }
        Intent intent = new Intent(this.adapter.activity, ImageBrowserActivity.class);
        intent.putStringArrayListExtra("images", imageUrls);
        intent.putExtra("position", 0);
        intent.putExtra("isdel", false);
        this.adapter.activity.startActivity(intent);
    }
}
