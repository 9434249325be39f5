/*
 * Item handler for the one-item dialog built by CopyTextLongClickListener2. Choosing index 0
 * copies the owner's post text to the clipboard and confirms with a toast; other indexes do
 * nothing.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.util.CommonUtils;

class CopyTextDialogListener2 implements DialogInterface.OnClickListener {
    final CopyTextLongClickListener2 owner;

    CopyTextDialogListener2(CopyTextLongClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
        case 0:
            CommonUtils.copyToClipboard(owner.adapter.activity, owner.data.text);
            CommonUtils.showShortToast(owner.adapter.activity, "复制成功");
            break;
        default:
            break;
        }
    }
}
