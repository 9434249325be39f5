/*
 * Opens the screen that a tapped chat message points to, chosen by the message's content type; one
 * listener is built per message, and it reads the room and partner fields of the adapter's
 * activity.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PushPrivateMsg;
import com.evdaza.myosotis.ui.find.PostDetailsActivity;
import com.evdaza.myosotis.ui.lover.LoverExclusiveActivity;
import com.evdaza.myosotis.ui.lover.LoverPostDetailsActivity;
import com.evdaza.myosotis.ui.lover.LoverSpaceActivity;

class MessageClickListener2 implements View.OnClickListener {
    final PushPrivateMsg.PrivateMsgBody message;
    final ChatMessageAdapter adapter;

    MessageClickListener2(ChatMessageAdapter adapter, PushPrivateMsg.PrivateMsgBody message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // For types 3 and 5 the content url holds the post id as decimal text, parsed with
        // Integer.valueOf; types 4 and 6 use startActivityForResult with 10099 so the adapter's
        // activity hears back, and any other type makes the click do nothing.
        if (message.content.type == 3) {
            Intent intent = new Intent(adapter.activity, PostDetailsActivity.class);
            intent.putExtra("postid", Integer.valueOf(message.content.url));
            adapter.activity.startActivity(intent);
        } else if (message.content.type == 5) {
            Intent intent = new Intent(adapter.activity, LoverPostDetailsActivity.class);
            intent.putExtra("postid", Integer.valueOf(message.content.url));
            adapter.activity.startActivity(intent);
        } else if (message.content.type == 4) {
            Intent intent = new Intent(adapter.activity, LoverSpaceActivity.class);
            intent.putExtra("id", adapter.activity.roomId);
            intent.putExtra("nickname", adapter.activity.nickname);
            intent.putExtra("userid", adapter.activity.userId);
            intent.putExtra("avatar", adapter.activity.avatar);
            adapter.activity.startActivityForResult(intent, 10099);
        } else if (message.content.type == 6) {
            Intent intent = new Intent(adapter.activity, LoverExclusiveActivity.class);
            intent.putExtra("id", adapter.activity.roomId);
            adapter.activity.startActivityForResult(intent, 10099);
        }
    }
}
