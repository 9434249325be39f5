/*
 * On a long press of a post's text view, shows a one-item copy dialog that can be cancelled by
 * touching outside. CopyChoiceListener handles the choice using this listener's post.
 */
package com.evdaza.myosotis.ui.home;

import android.app.AlertDialog;
import android.view.View;

import com.evdaza.myosotis.model.SchoolNewContentList;

class CopyLongClickListener implements View.OnLongClickListener {

    final SchoolContentAdapter adapter;
    final SchoolNewContentList item;

    CopyLongClickListener(SchoolContentAdapter adapter, SchoolNewContentList item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        final CharSequence[] items = {"复制"};
        AlertDialog alertDialog = (new AlertDialog.Builder(adapter.owner.getContext())).setItems(items, new CopyChoiceListener(CopyLongClickListener.this)).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
