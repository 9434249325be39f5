/*
 * Handles the "否" button of a non-forced update dialog: the download is skipped, and the caller's
 * UpdateCallback, if any, is told the prompt closed.
 */
package com.evdaza.myosotis.update;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
    final UpdatePrompter prompter;

    LaterClickListener(UpdatePrompter prompter) {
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
