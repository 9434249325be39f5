/*
 * Finishes the splash image download. On success it records the URL under "screenimageurl", so
 * ScreenImageCallback skips that image next time. On failure it clears the screen image through
 * LogoActivity.
 */
package com.evdaza.myosotis.ui.login;

import com.evdaza.myosotis.http.AsyncHandler;
import com.evdaza.myosotis.model.SystemScreen;

import java.io.File;

class ScreenImageDownloadCallback extends AsyncHandler<File> {

    final ScreenImageCallback parent;
    final SystemScreen screen;

    ScreenImageDownloadCallback(ScreenImageCallback callback, SystemScreen model) {
        super();
        this.parent = callback;
        this.screen = model;
    }

    public void onSuccess(File file) {
        parent.activity.userPrefs.edit().putString("screenimageurl", screen.data.url).commit();
    }

    public void onFailure(Throwable th, int errno, String strMsg) {
        parent.activity.clearScreenImage();
    }
}
