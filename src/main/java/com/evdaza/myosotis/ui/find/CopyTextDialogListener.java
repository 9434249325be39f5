/*
 * Dialog item handler for the copy menu. Only item 0 acts: it copies the captured text to the
 * clipboard and shows a success toast.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.util.CommonUtils;

class CopyTextDialogListener implements DialogInterface.OnClickListener{
    final FriendsCircleActivity activity;
    final String text;

    CopyTextDialogListener(FriendsCircleActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index falls through the switch and does nothing.
        switch (which) {
            case 0: {
                CommonUtils.copyToClipboard(activity, text);
                CommonUtils.showShortToast(activity, "复制成功");
                break;
            }
        }
    }
}
