/*
 * Dialog button handler that opens WebviewActivity on the link URL held in the user session's link
 * info, then dismisses the dialog.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.WebviewActivity;

class OpenWebviewClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    OpenWebviewClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        // The URL is read when the button is tapped, not when the listener is built.
        intent.putExtra("args_url", UserSession.getInstance().getLinkInfo().getUrl());
        activity.startActivity(intent);
        dialogInterface.dismiss();
    }
}
