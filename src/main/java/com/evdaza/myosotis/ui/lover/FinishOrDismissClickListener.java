/*
 * Handles a dialog button click. A positive count in the bound data finishes the activity; a count
 * of zero or less only dismisses the open dialog.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.RandomLover;

class FinishOrDismissClickListener implements android.view.View.OnClickListener {

    final RandomLoverDialogCallback holder;
    final RandomLover.RandomLoverData data;
    
    FinishOrDismissClickListener(RandomLoverDialogCallback holder2,
            RandomLover.RandomLoverData data2) {
        this.holder = holder2;
        this.data = data2;
    }

    @Override
    public void onClick(View v) {
        if (data.count > 0) {
            holder.activity.finish();
        } else {
            // The field is null once the dismiss listener has cleared it, so it is checked first.
            if (holder.activity.dialog != null) {
                holder.activity.dialog.dismiss();
            }
        }
    }
}
