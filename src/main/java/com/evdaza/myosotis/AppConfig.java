/*
 * Keeps process-wide flags and reads device and app facts on demand from the build info, system
 * settings and package manager, through one lazily created instance. The version and device-id
 * readers reach a context through MyosotisApplication.getInstance(), so they work only after the
 * application object has been created.
 */
package com.evdaza.myosotis;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Process-wide flags and the device and version facts sent with login and update requests.
 */
public class AppConfig {
    public static boolean isAppRunning;
    public static boolean loggedIn;
    public static boolean running;

    private static AppConfig instance;

    public boolean earpieceMode;
    public boolean audioInCall;
    public boolean isListening;
    public boolean listeningMode;

    /**
     * Fixed value; getChannelId and getMarketingChannelId both return it.
     */
    private final String channelId = "10001";

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getVersion() {
        return getVersionName();
    }

    public String getVersionName() {
        MyosotisApplication app = MyosotisApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public String getMarketingChannelId() {
        return channelId;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOs() {
        return "android " + Build.VERSION.RELEASE;
    }

    public String getDeviceId() {
        // ANDROID_ID can come back null; callers then get "" instead.
        String id = Settings.Secure.getString(MyosotisApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getDeviceExtra() {
        return Build.MANUFACTURER;
    }
}
