/*
 * Reacts to a tap on one comment inside a post row. A comment whose user_id matches the signed-in
 * user gets a copy/delete menu. Any other comment opens the reply bar aimed at it and schedules a
 * scroll that lifts the comment above the bar. onCommentSelected offers a copy/report menu for any
 * comment.
 */
package com.evdaza.myosotis.ui.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListComments;

/**
 * 评论监听
 */
class CommentItemClickListener implements PostsCommentListener {

    final PostsListAdapter adapter;
    /**
     * Row index of the post in the adapter; it is stored as the activity's currentPosition when
     * replying.
     */
    final int position;

    CommentItemClickListener(PostsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCommentViewSelected(PostsListComments comment,
                                      View commentView, int indexOfThisViewIsParent) {
        if (comment.user_id == UserSession.getInstance().getUserId()) {
            String[] items = new String[]{"复制", "删除"};
            // The menu items are copy and delete. The comment's index in the post travels with the
            // listener, so a delete can remove it locally.
            Dialog dialog = new AlertDialog.Builder(adapter.activity)
                    .setItems(items, new CopyDeleteDialogListener(this, comment, indexOfThisViewIsParent))
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        } else {
            // Reply state is set only when the chat tool exists, but the scroll below is posted
            // either way.
            if (adapter.activity.chatTool != null) {
                adapter.activity.currentPosition = position;
                adapter.activity.replyComment = comment;
                adapter.activity.chatTool.setInputHint("回复" + comment.nickname + ":");
                adapter.activity.chatLayout.setVisibility(View.VISIBLE);
            }
            adapter.activity.chatLayout.postDelayed(new CommentScrollRunnable(this, commentView), 300);
        }

    }


    @Override
    public void onCommentSelected(final PostsListComments comment) {
        String[] items = new String[]{"复制", "举报"};
        Dialog dialog = new AlertDialog.Builder(adapter.activity)
                .setItems(items, new CommentReportDialogListener(this, comment))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


}
