/*
 * Plain holder for the views of one chat message row, tied to the adapter given at construction;
 * it has no logic, and its view fields stay null until assigned.
 */
package com.evdaza.myosotis.ui.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXLoveBubbleView;

class ChatViewHolder2 {
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    GXAvatar avatar;
    ImageView photoView;
    TextView nameText;
    TextView contentText;
    TextView dateText;
    TextView timeText;
    ImageView resendIcon;
    ProgressBar progressBar;
    GXLoveBubbleView loveBubble;
    TextView rightText;
    ImageView rightIcon;

    final ChatMessageAdapter adapter;

    ChatViewHolder2(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
