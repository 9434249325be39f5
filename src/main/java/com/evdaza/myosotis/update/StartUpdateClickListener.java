/*
 * Starts UpdateService with the URL in the "updateurl" extra that onStartCommand reads, so the
 * download continues in the background. A forced update then closes the app's screens; otherwise
 * the caller's UpdateCallback, if set, is notified so the app keeps running.
 */
package com.evdaza.myosotis.update;

import android.content.DialogInterface;
import android.content.Intent;

class StartUpdateClickListener implements DialogInterface.OnClickListener {
    final UpdatePrompter prompter;
    final String url;
    final boolean forceUpdate;

    StartUpdateClickListener(UpdatePrompter prompter, String url, boolean forceUpdate) {
        this.prompter = prompter;
        this.url = url;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
        Intent intent = new Intent(prompter.context, UpdateService.class);
        intent.putExtra("updateurl", url);
        prompter.context.startService(intent);
        if (forceUpdate) {
            prompter.closeAndGoHome();
        } else {
            if (prompter.callback != null) {
                prompter.callback.onDismiss();
            }
        }
    }
}
