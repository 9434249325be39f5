/*
 * Builds file paths from the app's private files folder, and from its cache folder for the splash
 * image. Most methods only join strings; getDownloadDir and getRecordPath also create their folder
 * before returning.
 */
package com.evdaza.myosotis;

import android.content.Context;

import com.evdaza.myosotis.base.BaseActivity;

import java.io.File;

/**
 * Where the app keeps its files, all under the app's own files folder. The splash image has one
 * place: getCacheDir/getBaseDir + "screenimg", which is getCachePath and getScreenImagePath.
 */
public class AppPaths {

    public static String getRootDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getBasePath(Context context) {
        return getRootDir(context) + "/";
    }

    public static String getAppDirPath(Context context) {
        return getRootDir(context);
    }

    /**
     * Joins name to the root with "/": root ".../files" and name "save" give ".../files/save",
     * with no trailing slash.
     */
    public static String getSubDirPath(Context context, String name) {
        return getRootDir(context) + "/" + name;
    }

    public static String getSubDir(Context context, String name) {
        return getSubDirPath(context, name);
    }

    public static String getSaveDirPath(Context context) {
        return getSubDirPath(context, "save");
    }

    public static String getDownloadDir(Context context) {
        File dir = new File(getSubDirPath(context, "download"));
        // Creates the folder if it is missing; unlike the other helpers, the result ends with "/".
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getVoiceDir(Context context) {
        return getSubDirPath(context, "voices");
    }

    public static String getRecordPath(BaseActivity activity) {
        File dir = new File(getVoiceDir(activity));
        dir.mkdirs();
        // The file name is the current time in milliseconds plus ".3gp", so two calls in the same
        // millisecond get the same path.
        return new File(dir, System.currentTimeMillis() + ".3gp").getAbsolutePath();
    }

    /**
     * Points at the cache folder, not the files folder the helpers above use.
     */
    public static File getBaseDir(Context context) {
        return getCacheDir(context);
    }

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static String getCachePath(Context context) {
        return new File(getCacheDir(context), "screenimg").getAbsolutePath();
    }

    public static String getScreenImagePath(Context context) {
        return getCachePath(context);
    }
}
