/*
 * Acts on the copy/report menu for another user's comment. Index 0 copies the comment text and
 * shows a toast. Index 1 opens a second dialog listing three report reasons, which
 * ReportReasonListener handles by reading the comment back through this listener.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

class ReportCommentMenuListener implements DialogInterface.OnClickListener {
    final CommentActionListener parentListener;
    final PostsListComments comments;
    ReportCommentMenuListener(CommentActionListener parent, PostsListComments comments) {
        this.parentListener = parent;
        this.comments = comments;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CommonUtils.copyToClipboard(parentListener.adapter.activity, comments.text);
                CommonUtils.showShortToast(parentListener.adapter.activity, "已复制");
                break;
            case 1:
                // The order of this array fixes the reason codes, because ReportReasonListener
                // maps positions 0, 1 and 2 to codes 1, 2 and 3.
                CharSequence[] array = new CharSequence[]{"色情暴力", "广告诈骗", "其他"};

                Dialog dialog1 = new AlertDialog.Builder(parentListener.adapter.activity)
                        .setItems(array, new ReportReasonListener(this))
                        .create();
                // Touching outside dismisses the reason dialog without sending a report.
                dialog1.setCanceledOnTouchOutside(true);
                dialog1.show();
                break;
        }
    }
}
