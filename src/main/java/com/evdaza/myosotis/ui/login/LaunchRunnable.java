/*
 * Chooses the screen that follows the logo. If activity.cacheDir exists it opens ScreenActivity;
 * otherwise, if the "user_guide" flag is unset, it opens the guide. Failing both, a stored token
 * is refreshed, and with no token the login choice opens. Only the first two branches finish
 * LogoActivity here.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Intent;
import android.text.TextUtils;

import com.evdaza.myosotis.ui.usercenter.UserGuideActivity;

class LaunchRunnable implements Runnable {
    final LogoActivity activity;

    LaunchRunnable(LogoActivity logoActivity) {
        this.activity = logoActivity;
    }

    public void run() {
        if (activity.cacheDir.exists()) {
            activity.startActivity(new Intent(activity, ScreenActivity.class));
            activity.finish();
        } else if (!activity.userPrefs.getBoolean("user_guide", false)) {
            activity.startActivity(new Intent(activity, UserGuideActivity.class));
            activity.finish();
        } else if (!TextUtils.isEmpty(activity.getToken())) {
            activity.refreshToken(activity.getToken());
        } else {
            activity.gotoLoginSelect();
        }
    }
}
