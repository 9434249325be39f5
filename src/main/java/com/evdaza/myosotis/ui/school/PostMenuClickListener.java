/*
 * Opens the menu for a post. If the post's user id equals the session user's id, it sends command
 * 2 to the activity with a confirm prompt whose positive action is DeletePostConfirmListener.
 * Otherwise it shows the three report reasons, which PinPostListener handles. The post and
 * position are kept for those listeners and for DeletePostCallback.
 */
package com.evdaza.myosotis.ui.school;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;

class PostMenuClickListener implements View.OnClickListener {
    final PostsListAdapter adapter;
    final PostsListData post;
    final int position;

    PostMenuClickListener(PostsListAdapter postsListAdapter, PostsListData postsListData, int i) {
        this.adapter = postsListAdapter;
        this.post = postsListData;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        DialogParams dialogParams;
        // Own posts can be deleted, others' posts can be reported
        if (this.post.user.id == UserSession.getInstance().getUserId()) {
            dialogParams = new DialogParams();
            dialogParams.setTitle("提示");
            dialogParams.setMessage("确定删除吗?");
            dialogParams.setPositiveListener(new DeletePostConfirmListener(this));
            // The prompt is not built here; these params are passed to the activity as command 2.
            this.adapter.activity.sendCommandWithData(2, dialogParams);
            return;
        }
        // Same labels as the comment report list, and the chosen index becomes the reason code.
        CharSequence[] charSequenceArr = new CharSequence[]{"色情暴力", "广告诈骗", "其他"};
        Dialog create = new AlertDialog.Builder(this.adapter.activity).setItems(charSequenceArr, new PinPostListener(this)).create();
        create.setCanceledOnTouchOutside(true);
        create.show();
    }
}
