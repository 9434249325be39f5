/*
 * Hands the downloaded APK to the system package installer through an ACTION_VIEW intent with the
 * APK MIME type, then closes the current screens. NEW_TASK lets the installer open in a task of
 * its own.
 */
package com.evdaza.myosotis.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class InstallClickListener implements DialogInterface.OnClickListener {
    final UpdatePrompter prompter;
    final File apkFile;

    InstallClickListener(UpdatePrompter prompter, File apkFile) {
        this.prompter = prompter;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        prompter.context.startActivity(intent);
        prompter.closeAndGoHome();
    }
}
