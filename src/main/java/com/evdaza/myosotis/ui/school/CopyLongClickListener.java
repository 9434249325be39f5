/*
 * Opens a one-item copy menu when a post is long-pressed. The menu's clicks go to
 * CopyItemListener, which reads the post text through this listener's post field.
 */
package com.evdaza.myosotis.ui.school;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class CopyLongClickListener implements View.OnLongClickListener {
    final PostsListAdapter adapter;
    final PostsListData post;

    CopyLongClickListener(PostsListAdapter postsListAdapter, PostsListData postsListData) {
        this.adapter = postsListAdapter;
        this.post = postsListData;
    }

    @Override
    public boolean onLongClick(View view) {
        CharSequence[] charSequenceArr = new CharSequence[]{"复制"};
        Dialog create = new AlertDialog.Builder(this.adapter.activity).setItems(charSequenceArr, new CopyItemListener(this)).create();
        create.setCanceledOnTouchOutside(true);
        create.show();
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
