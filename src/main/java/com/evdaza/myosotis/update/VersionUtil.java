/*
 * Reads the versionCode of the app's own installed package through the PackageManager, and returns
 * 0 when the package lookup fails.
 */
package com.evdaza.myosotis.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version information of the installed app package.
 */
public class VersionUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
