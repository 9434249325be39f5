/*
 * Splash screen that prepares app state at launch. initData closes duplicate launcher starts,
 * clears the user session, wipes stored credentials once for builds whose version is not 1.4.8,
 * asks the launcher once to install a home-screen shortcut, and requests the splash image.
 * clearScreenImage, delayedJump and checkUpdate are package-private helpers for other classes in
 * this package. delayedJump relies on cacheDir having been set in initData.
 */
package com.evdaza.myosotis.ui.login;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.SystemUpdate;
import com.evdaza.myosotis.util.CityDataLoader;
import com.evdaza.myosotis.util.NotificationHelper;
import com.evdaza.myosotis.UserSession;

import java.io.File;

public class LogoActivity extends LoginBaseActivity implements View.OnClickListener {

	@Override
	protected boolean isNormalStart() {
		return true;
	}

	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.activity_logo);
		// a second launcher start while the task is already running just closes this screen
		if (!isTaskRoot() && super.isNormalStart()) {
			Intent localIntent = getIntent();
			String nowAction = localIntent.getAction();

			if (localIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& nowAction != null && nowAction.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		UserSession.getInstance().clear();
		// Called only for its side effect; the returned instance is discarded.
		CityDataLoader.getInstance();
		// The logo icon is shown only when the channel id is exactly 10002.
		findViewById(R.id.logo_icon).setVisibility(
				AppConfig.getInstance().getChannelId().equals("10002") ? View.VISIBLE : View.GONE);

		String cachePath = AppPaths.getCachePath(this);
		cacheDir = new File(cachePath);
		if (!AppConfig.getInstance().getVersion().equals("1.4.8")) {
			// first defaults to true, so on a fresh preference file this block runs once and then
			// sets first to false.
			if (userPrefs.getBoolean("first", true)) {
				userPrefs.edit().putString("password", "").commit();
				userPrefs.edit().putString("username", "").commit();
				userPrefs.edit().putBoolean("user_guide", false).commit();
				userPrefs.edit().putBoolean("first", false).commit();

			}
		}
		// The islauncher flag limits the shortcut broadcast to at most once per preference file.
		if (!userPrefs.getBoolean("islauncher", false)) {
			Intent shortcut = new Intent("android.intent.action.MAIN");
			shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
			// The component name assumes this class sits in the ui.login subpackage of the
			// application package.
			String appClass = getPackageName() + "." + "ui.login.LogoActivity";
			ComponentName comp = new ComponentName(getPackageName(), appClass);
			shortcut.setComponent(comp);

			Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			// Setting duplicate to false asks the launcher not to add a second copy of the same
			// shortcut.
			intent.putExtra("duplicate", false);
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
			Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			sendBroadcast(intent);
			userPrefs.edit().putBoolean("islauncher", true).commit();
		}
		new ScreenImageCallback(this, this).request("/v1/system/screen");
	}

	@Override
	public void onClick(View v) {

	}

	final void clearScreenImage() {
		File file = new File(AppPaths.getBaseDir(this), "screenimg");
		if (file.exists()) {
			file.delete();
		}
	}

	final void delayedJump() {
		Handler handler = new Handler();
		// The jump waits 400 ms when the cache directory already exists and 1300 ms when it does
		// not.
		handler.postDelayed(new LaunchRunnable(this), cacheDir.exists() ? 400L : 1300L);
	}

	final void checkUpdate() {
		ApiRequest<SystemUpdate> callback = new UpdateCheckCallback(this, this);
		RequestParams requestParams = new RequestParams();
		requestParams.put("current_version", AppConfig.getInstance().getVersion());
		callback.request("/v1/system/update", requestParams);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NotificationHelper.getInstance().clearNotifications();
		// The application's normal-start flag is set on the first resume and left unchanged
		// afterwards.
		if (!getApp().isNormalStart()) {
			logMessage("set normal start true");
			getApp().setNormalStarted(true);
		}
	}
	File cacheDir;
}
