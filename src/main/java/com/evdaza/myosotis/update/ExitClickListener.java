/*
 * Handles the "退出" button of a forced update dialog by closing the app's screens through
 * closeAndGoHome; when forced is false the click does nothing.
 */
package com.evdaza.myosotis.update;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final UpdatePrompter prompter;
    final boolean forced;

    ExitClickListener(UpdatePrompter prompter, boolean forced) {
        this.prompter = prompter;
        this.forced = forced;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (forced) {
            prompter.closeAndGoHome();
        }
    }
}
