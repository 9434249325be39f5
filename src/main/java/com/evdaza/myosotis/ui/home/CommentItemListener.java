/*
 * Reacts to taps on comments inside one post's comment layout in the list. Tapping a comment the
 * current user wrote opens a copy/delete dialog handled by CommentActionListener. Tapping someone
 * else's comment prepares a reply: it stores the post position and the comment on KnowFragment,
 * sets a hint with the author's nickname and shows the input, then scrolls after 300 ms. The
 * separate comment-selected callback opens a copy/report dialog handled by CommentMoreListener.
 */
package com.evdaza.myosotis.ui.home;

import android.app.AlertDialog;
import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.ui.find.PostsCommentListener;

class CommentItemListener implements PostsCommentListener {

    final SchoolContentAdapter adapter;
    /**
     * The post's position in the list, which is distinct from the comment index that
     * onCommentViewSelected receives.
     */
    final int position;

    CommentItemListener(SchoolContentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCommentViewSelected(PostsListComments postsListComments, View view, int position) {
        // Ownership is decided by comparing the comment's user_id with the session's user id.
        if (postsListComments.user_id == UserSession.getInstance().getUserId()) {
            final CharSequence[] items = {"复制", "删除"};
            AlertDialog alertDialog = (new AlertDialog.Builder(adapter.owner.getContext())).setItems(items, new CommentActionListener(CommentItemListener.this, postsListComments, position)).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } else {
            if (adapter.owner.chatTool != null) {
                // this.position is the post's list position, not the method parameter, which is
                // the comment's index.
                adapter.owner.commentPosition = this.position;
                adapter.owner.replyComment = postsListComments;
                adapter.owner.chatTool.setInputHint("回复" + postsListComments.nickname + ":");
                adapter.owner.chatBottomLayout.setVisibility(View.VISIBLE);
            }
            // The tapped comment view is handed over so that the scroll lines up that comment, not
            // the whole post, with the input.
            adapter.owner.chatBottomLayout.postDelayed(new ScrollToCommentRunnable(CommentItemListener.this, view), 300);
        }
    }

    @Override
    public void onCommentSelected(PostsListComments postsListComments) {
        final CharSequence[] items = {"复制", "举报"};
        AlertDialog alertDialog = (new AlertDialog.Builder(adapter.owner.getContext())).setItems(items, new CommentMoreListener(CommentItemListener.this, postsListComments)).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}
