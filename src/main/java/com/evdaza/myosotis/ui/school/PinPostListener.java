/*
 * Turns a choice in the three-reason report list opened by PostMenuClickListener into a complaint
 * on the post. Indices 0, 1 and 2 call reportComplaint with the post id, reason codes 1, 2 and 3,
 * and 2 as the last argument, where comment reports pass 5.
 */
package com.evdaza.myosotis.ui.school;

import android.content.DialogInterface;

class PinPostListener implements DialogInterface.OnClickListener {
    final PostMenuClickListener menuListener;

    PinPostListener(PostMenuClickListener postMenuClickListener) {
        this.menuListener = postMenuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                this.menuListener.adapter.activity.reportComplaint(this.menuListener.post.id, 1, 2);
                return;
            case 1:
                this.menuListener.adapter.activity.reportComplaint(this.menuListener.post.id, 2, 2);
                return;
            case 2:
                this.menuListener.adapter.activity.reportComplaint(this.menuListener.post.id, 3, 2);
                return;
            // Other indices send nothing.
            default:
                return;
        }
    }
}
