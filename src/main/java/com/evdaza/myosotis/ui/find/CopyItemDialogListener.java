/*
 * Copies the long-pressed view's tag text to the clipboard when the single menu item is chosen,
 * then confirms with a toast.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;
import android.view.View;

import com.evdaza.myosotis.util.CommonUtils;

class CopyItemDialogListener implements DialogInterface.OnClickListener {

    final CommentLongClickListener parent;
    final View v;

    CopyItemDialogListener(CommentLongClickListener parent, View v) {
        this.parent = parent;
        this.v = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The tag is read when the item is tapped, not when the menu opened.
                CommonUtils.copyToClipboard(parent.commentLayout.getContext(), v.getTag().toString());
                CommonUtils.showShortToast(parent.commentLayout.getContext(), "复制成功");
                break;
        }
    }
}
