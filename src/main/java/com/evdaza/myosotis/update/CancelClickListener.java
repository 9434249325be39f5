/*
 * Handles the "否" button of the install-ready dialog: it closes the prompt and notifies the
 * caller's UpdateCallback, if one was given, so the caller can carry on.
 */
package com.evdaza.myosotis.update;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UpdatePrompter prompter;

    CancelClickListener(UpdatePrompter prompter) {
        this.prompter = prompter;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
        if (prompter.callback != null) {
            prompter.callback.onDismiss();
        }
    }
}
