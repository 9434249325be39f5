/*
 * Handles the copy/report dialog for a comment. Choice 0 copies the comment text and confirms with
 * a toast. Choice 1 opens a second dialog of three report reasons, and CommentReportListener turns
 * the picked reason into a complaint request.
 */
package com.evdaza.myosotis.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

class CommentMoreListener implements DialogInterface.OnClickListener {

    final CommentItemListener outer;
    /**
     * CommentReportListener reads this field to get the comment id.
     */
    final PostsListComments comment;

    CommentMoreListener(CommentItemListener commentItemListener, PostsListComments postsListComments) {
        this.outer = commentItemListener;
        this.comment = postsListComments;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int choice) {
        switch (choice) {
            case 0:
                CommonUtils.copyToClipboard(outer.adapter.owner.getContext(), comment.text);
                CommonUtils.showShortToast(outer.adapter.owner.getContext(), "已复制");
                break;
            case 1:
                // The order of these items fixes the reason codes: CommentReportListener maps
                // indices 0, 1 and 2 to codes 1, 2 and 3.
                final CharSequence[] items = {"色情暴力", "广告诈骗", "其他"};
                AlertDialog alertDialog = (new AlertDialog.Builder(outer.adapter.owner.getContext())).setItems(items, new CommentReportListener(CommentMoreListener.this)).create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                break;
        }

    }
}
