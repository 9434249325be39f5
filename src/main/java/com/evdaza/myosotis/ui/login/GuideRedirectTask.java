/*
 * Picks the screen that follows the splash delay. The user guide is shown until the "user_guide"
 * flag is set; after that, a stored token triggers a token refresh, and with no token the login
 * selection screen opens.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Intent;
import android.text.TextUtils;

import com.evdaza.myosotis.ui.usercenter.UserGuideActivity;

class GuideRedirectTask implements Runnable {
	final ScreenActivity activity;

	GuideRedirectTask(ScreenActivity context) {
		activity = context;
	}

	@Override
	public void run() {
		if (!activity.userPrefs.getBoolean("user_guide", false)) {
			activity.startActivity(new Intent(activity,
					UserGuideActivity.class));
			activity.finish();
		} else {
			if (!TextUtils.isEmpty(activity.getToken())) {
				activity.refreshToken(activity.getToken());
			} else {
				activity.gotoLoginSelect();
			}
		}
	}
}
