/*
 * Handles the one-item copy dialog opened by CopyLongClickListener, reaching the post through that
 * listener.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

import com.evdaza.myosotis.util.CommonUtils;

class CopyChoiceListener implements DialogInterface.OnClickListener {

    final CopyLongClickListener outer;

    CopyChoiceListener(CopyLongClickListener copyLongClickListener) {
        this.outer = copyLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int choice) {
        // Index 0 is the only item in that dialog. It copies the post text to the clipboard and
        // shows a confirmation toast.
        switch (choice) {
            case 0:
                CommonUtils.copyToClipboard(outer.adapter.owner.getContext(), outer.item.post.text);
                CommonUtils.showShortToast(outer.adapter.owner.getContext(), "复制成功");
                break;
        }

    }
}
