/*
 * Offers a one-item copy menu when a comment view whose tag holds text is long-pressed.
 */
package com.evdaza.myosotis.ui.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

/**
 * 拷贝评论
 */
class CommentLongClickListener implements View.OnLongClickListener {

    final CommentLayout commentLayout;

    CommentLongClickListener(CommentLayout commentLayout) {
        this.commentLayout = commentLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        // The tag is the text to copy. An empty tag returns false, so the long press is not
        // consumed and other handlers can react.
        if (!TextUtils.isEmpty(v.getTag().toString())) {
            String[] items = new String[]{"复制"};
            Dialog dialog = new AlertDialog.Builder(commentLayout.getContext()).setItems(items, new CopyItemDialogListener(this, v)).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return true;
        }
        return false;
    }


}
