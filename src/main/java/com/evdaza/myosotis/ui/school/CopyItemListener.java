/*
 * Handles the single-item menu opened by CopyLongClickListener. Choosing item 0 copies the post
 * text to the clipboard and shows a success toast; any other index does nothing.
 */
package com.evdaza.myosotis.ui.school;

import android.content.DialogInterface;

import com.evdaza.myosotis.util.CommonUtils;

class CopyItemListener implements DialogInterface.OnClickListener {
    final CopyLongClickListener longClickListener;

    CopyItemListener(CopyLongClickListener copyLongClickListener) {
        this.longClickListener = copyLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                CommonUtils.copyToClipboard(this.longClickListener.adapter.activity, this.longClickListener.post.text);
                CommonUtils.showShortToast(this.longClickListener.adapter.activity, "复制成功");
                return;
            default:
                return;
        }
    }
}
