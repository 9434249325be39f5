/*
 * Resumes LogoActivity's start once the update prompt is dismissed, by calling delayedJump on the
 * owning callback's activity.
 */
package com.evdaza.myosotis.ui.login;

import com.evdaza.myosotis.update.UpdateCallback;

class UpdateDismissListener implements UpdateCallback {

    final UpdateCheckCallback parent;

    UpdateDismissListener(UpdateCheckCallback callback) {
        this.parent = callback;
    }

    public void onDismiss() {
        parent.activity.delayedJump();
    }
}
