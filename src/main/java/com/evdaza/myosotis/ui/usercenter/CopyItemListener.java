/*
 * Handles the one-item copy menu from CopyLongClickListener. Item 0 copies the post text to the
 * clipboard and confirms with a toast. Any other index does nothing.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

import com.evdaza.myosotis.util.CommonUtils;

class CopyItemListener implements DialogInterface.OnClickListener {

    final CopyLongClickListener parent;

    CopyItemListener(CopyLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                CommonUtils.copyToClipboard(parent.adapter.activity, parent.data.text);
                CommonUtils.showShortToast(parent.adapter.activity, "复制成功");
                break;
            default:
                break;
        }
    }
}
