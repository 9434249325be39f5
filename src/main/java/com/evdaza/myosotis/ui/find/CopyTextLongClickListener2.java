/*
 * Long-press handler for the post text in a normal row. It builds its own one-item AlertDialog
 * instead of going through the activity, and the dialog's handler reads the text back through this
 * object.
 */
package com.evdaza.myosotis.ui.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class CopyTextLongClickListener2 implements View.OnLongClickListener {
    final PostsListAdapter2 adapter;
    final PostsListData data;

    CopyTextLongClickListener2(PostsListAdapter2 adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public boolean onLongClick(View view) {
        CharSequence[] items = { "复制" };
        Dialog dlg = new AlertDialog.Builder(adapter.activity)
                .setItems(items, new CopyTextDialogListener2(this))
                .create();
        // Touching outside the dialog closes it without copying.
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        // Returning true consumes the long press, so the view's click does not also run.
        return true;
    }
}
