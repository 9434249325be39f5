/*
 * Reacts to taps on the comments shown under one support entry. Tapping a comment body opens
 * either a copy/delete menu for the user's own comment or a reply setup that scrolls the comment
 * into view. Selecting a comment opens a copy/report menu. The adapter and row position are held
 * so the menu listeners and callbacks built here can reach the activity and the support entry.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.ui.find.PostsCommentListener;
import com.evdaza.myosotis.util.CommonUtils;

class CommentActionListener implements PostsCommentListener {
    final SupportListAdapter adapter;
    /**
     * Row index of the support entry in the adapter, used as the reply target and by
     * DeleteCommentCallback. It is distinct from the comment index passed into
     * onCommentViewSelected.
     */
    final int position;
    CommentActionListener(SupportListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCommentViewSelected(PostsListComments data, View commentsView, int position) {
        // A viewer whose is_support is 0 cannot comment unless they wrote the post.
        if (adapter.activity.post.is_support == 0 && adapter.activity.post.user_id != UserSession.getInstance().getUserId()) {
            CommonUtils.showShortToast(adapter.activity, "支持筹款后可以评论");
            return;
        }
        // For the user's own comment, menu item 0 copies and item 1 deletes. The comment's index
        // within the entry is handed on so the deletion can remove it locally.
        if (data.user_id == UserSession.getInstance().getUserId()) {
            CharSequence[] array = new CharSequence[]{"复制", "删除"};
            Dialog dialog = new AlertDialog.Builder(adapter.activity)
                    .setItems(array, new CommentMenuListener(this, data, position))
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            // Reply state is set only when the chat tool exists, but the delayed scroll below runs
            // in both cases.
            if (adapter.activity.chatTool != null) {
                adapter.activity.commentPosition = this.position;
                adapter.activity.replyComment = data;
                adapter.activity.chatTool.setInputHint("回复" + data.nickname + ":");
                adapter.activity.commentLayout.setVisibility(View.VISIBLE);
            }
            // Measuring waits 300 ms after the comment layout is made visible, so its on-screen
            // position is read after layout.
            adapter.activity.commentLayout.postDelayed(new ScrollToCommentRunnable(this, commentsView), 300);
        }
    }

    @Override
    public void onCommentSelected(PostsListComments data) {
        // Item 0 copies the text and item 1 opens the report-reason menu.
        CharSequence[] array = new CharSequence[]{"复制", "举报"};

        Dialog dialog = new AlertDialog.Builder(adapter.activity)
                .setItems(array, new ReportCommentMenuListener(this, data))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
