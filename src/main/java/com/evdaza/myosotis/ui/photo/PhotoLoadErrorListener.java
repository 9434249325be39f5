package com.evdaza.myosotis.ui.photo;

import android.content.DialogInterface;

/**
 * Closes the crop screen after the "image failed to load" dialog.
 */
class PhotoLoadErrorListener implements DialogInterface.OnClickListener {

    final PhotoInterceptActivity activity;

    PhotoLoadErrorListener(PhotoInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
