/*
 * Handles the splash image info fetched while LogoActivity starts. A non-empty URL that differs
 * from the one saved in userPrefs clears the old image and downloads the new one to "screenimg" in
 * the cache dir. An empty URL only clears the image. Success and failure both go on to checkUpdate
 * without waiting for the download.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.HttpHelper;
import com.evdaza.myosotis.model.SystemScreen;

import java.io.File;

class ScreenImageCallback extends ApiRequest<SystemScreen> {
    final LogoActivity activity;

    ScreenImageCallback(LogoActivity logoActivity, Context context) {
        super(context);
        this.activity = logoActivity;
    }

    protected void onSuccess(SystemScreen model) {
        super.onSuccess(model);
        // The saved URL is written only after a finished download, so if the last download did not
        // complete, the same URL triggers a new download.
        String saved_url = activity.userPrefs.getString("screenimageurl", null);
        if (!TextUtils.isEmpty(model.data.url) && !model.data.url.equals(saved_url)) {
            activity.clearScreenImage();
            new HttpHelper().download(model.data.url, new File(AppPaths.getCacheDir(activity), "screenimg").getAbsolutePath(), true, new ScreenImageDownloadCallback(this, model));
        }
        if (TextUtils.isEmpty(model.data.url)) {
            activity.clearScreenImage();
        }
        activity.checkUpdate();
    }

    protected void onFailure(int statusCode, String msg) {
        super.onFailure(statusCode, msg);
        activity.checkUpdate();
    }
}
