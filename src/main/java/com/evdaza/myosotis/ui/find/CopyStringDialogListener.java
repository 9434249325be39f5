/*
 * Item handler for a copy dialog shown by MyPhotosActivity. The first item copies the stored text
 * to the clipboard and shows a success toast; any other index is ignored.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.util.CommonUtils;

class CopyStringDialogListener implements DialogInterface.OnClickListener {
    final MyPhotosActivity activity;
    final String text;

    CopyStringDialogListener(MyPhotosActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        switch (which) {
        case 0:
            CommonUtils.copyToClipboard(activity, text);
            CommonUtils.showShortToast(activity, "复制成功");
            break;
        default:
            break;
        }
    }
}
