/*
 * Long-pressing a post's text opens a dialog with a single copy item, handled by CopyItemListener.
 * Returning true marks the long press as consumed, so the text's click listener does not also
 * fire.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class CopyLongClickListener implements View.OnLongClickListener {

    final GiftListAdapter adapter;
    final PostsListData data;

    CopyLongClickListener(GiftListAdapter giftListAdapter, PostsListData postsListData) {
        this.adapter = giftListAdapter;
        data = postsListData;
    }

    @Override
    public boolean onLongClick(View view) {
        CharSequence[] arrayItem = {"复制"};

        Dialog dialog = new AlertDialog.Builder(adapter.activity).setItems(arrayItem,
            new CopyItemListener(this)).create();

        // Tapping outside dismisses the dialog without copying.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }
}
