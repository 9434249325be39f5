/*
 * Turns the reason picked in a post's report dialog into a KnowFragment.reportContent call with
 * the post id.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

class ReportChoiceListener implements DialogInterface.OnClickListener {

    final MoreMenuClickListener outer;

    ReportChoiceListener(MoreMenuClickListener moreMenuClickListener) {
        this.outer = moreMenuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int choice) {
        // Index 0 sends code 1, index 1 sends 2 and index 2 sends 3, with no extra argument,
        // unlike comment reports. Other indices send nothing.
        switch (choice) {
            case 0:
                outer.adapter.owner.reportContent(outer.item.post.id, 1);
                break;
            case 1:
                outer.adapter.owner.reportContent(outer.item.post.id, 2);
                break;
            case 2:
                outer.adapter.owner.reportContent(outer.item.post.id, 3);
                break;
        }
    }
}
