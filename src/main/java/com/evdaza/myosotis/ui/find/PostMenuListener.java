/*
 * Handles the post admin menu. Each of the three item indexes opens a confirmation dialog, which
 * it sends to the activity as command 2 with a DialogParams holding the title, message and
 * positive-button listener.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;

class PostMenuListener implements DialogInterface.OnClickListener {
    PostMenuListener(FriendsCircleActivity activity, PostsListData post,
            int position) {
        this.activity = activity;
        this.post = post;
        this.position = position;
    }

    final FriendsCircleActivity activity;
    final PostsListData post;
    final int position;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Index 0 asks to confirm pinning the post to the top, 1 pinning it to the bottom, and 2
        // deleting it. Any other index does nothing. Each confirm listener receives this object,
        // so it can read the post and position.
        switch (which) {
        case 0:
            DialogParams params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确认置顶此帖?");
            params.setPositiveListener(new PinTopConfirmListener(this));
            activity.sendCommandWithData(2, params);
            break;
        case 1:
            params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确认置底此帖?");
            params.setPositiveListener(new PinBottomClickListener(this));
            activity.sendCommandWithData(2, params);
            break;
        case 2:
            params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确认删除此帖?");
            params.setPositiveListener(new PinTopClickListener(this));
            activity.sendCommandWithData(2, params);
            break;
        }
    }
}
