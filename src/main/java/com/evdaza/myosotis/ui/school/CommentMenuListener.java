/*
 * Handles the menu for a comment. Item 0 copies the comment text and shows a toast. Item 1 opens a
 * second dialog of three report reasons, and ReportReasonListener turns the choice into a report
 * on this comment.
 */
package com.evdaza.myosotis.ui.school;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

class CommentMenuListener implements DialogInterface.OnClickListener {
    final CommentClickListener clickListener;
    final PostsListComments comment;

    CommentMenuListener(CommentClickListener commentClickListener, PostsListComments postsListComments) {
        this.clickListener = commentClickListener;
        this.comment = postsListComments;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                CommonUtils.copyToClipboard(this.clickListener.adapter.activity, this.comment.text);
                CommonUtils.showShortToast(this.clickListener.adapter.activity, "已复制");
                return;
            case 1:
                // The order of these three labels fixes the reason codes 1 to 3 that
                // ReportReasonListener sends.
                CharSequence[] charSequenceArr = new CharSequence[]{"色情暴力", "广告诈骗", "其他"};
                Dialog create = new AlertDialog.Builder(this.clickListener.adapter.activity).setItems(charSequenceArr, new ReportReasonListener(this)).create();
                // Touching outside the dialog closes the reasons list without sending a report.
                create.setCanceledOnTouchOutside(true);
                create.show();
                return;
            default:
                return;
        }
    }
}
