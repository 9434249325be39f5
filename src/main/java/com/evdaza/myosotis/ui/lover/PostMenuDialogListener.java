/*
 * Handles a choice in a post's action menu. Item 0 copies the text to the clipboard. Item 1 opens
 * a second dialog with three report reasons. That dialog's listener reads this object's activity
 * and position to file the report, so the position given here must be the reported post's.
 */
package com.evdaza.myosotis.ui.lover;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evdaza.myosotis.util.CommonUtils;

class PostMenuDialogListener implements DialogInterface.OnClickListener {
    final LoverSpaceActivity activity;
    final String text;
    final int position;

    PostMenuDialogListener(LoverSpaceActivity activity, String text, int position) {
        this.activity = activity;
        this.text = text;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CommonUtils.copyToClipboard(activity, text);
                CommonUtils.showShortToast(activity, "复制成功");
                break;
            case 1:
                CharSequence[] items = {"色情暴力", "广告诈骗", "其他"};
                Dialog alertDialog = new AlertDialog.Builder(activity).setItems(items, new ReportTypeDialogListener(this)).create();
                // Tapping outside closes the reason dialog without sending a report.
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                break;
        }
    }
}
