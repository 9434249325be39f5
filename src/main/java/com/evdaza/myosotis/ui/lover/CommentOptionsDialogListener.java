/*
 * Handles the comment options dialog. Item 0 copies the stored text with a toast; item 1 opens a
 * second dialog of three report reasons. That dialog's ReportReasonDialogListener reads this
 * object's activity and targetId, so the chosen reason becomes a report on targetId.
 */
package com.evdaza.myosotis.ui.lover;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * 评论操作对话框监听器
 */
class CommentOptionsDialogListener implements DialogInterface.OnClickListener {

    final String text;
    final int targetId;
    final LoverPostDetailsActivity activity;

    CommentOptionsDialogListener(LoverPostDetailsActivity activity,
                                 String text,
                                 int targetId) {
        this.activity = activity;
        this.text = text;
        this.targetId = targetId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CommonUtils.copyToClipboard(activity, text);
                CommonUtils.showShortToast(activity, "已复制");
                break;
            case 1:
                CharSequence[] items2 = {"色情暴力", "广告诈骗", "其他"};
                // Item order matters: indexes 0, 1 and 2 here become reason codes 1, 2 and 3 in
                // ReportReasonDialogListener.
                Dialog builder2 = new AlertDialog.Builder(activity)
                        .setItems(items2, new ReportReasonDialogListener(this))
                        .create();
                // Tapping outside dismisses the dialog without sending a report.
                builder2.setCanceledOnTouchOutside(true);
                builder2.show();
                break;
        }
    }
}
