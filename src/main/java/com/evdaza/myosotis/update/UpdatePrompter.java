/*
 * Decides which update dialog to show and wires its buttons to the listener classes, which read
 * context and callback back from it. checkUpdate compares the version code that UpdateService
 * stored after a finished download with the running app's code. A saved, correctly signed APK
 * leads to the install dialog; anything else leads to the download dialog. Forced prompts remove
 * the option to keep using the app, leaving only install, download or exit, while non-forced ones
 * report back through the UpdateCallback. The context must be an Activity because closeAndGoHome
 * casts it.
 */
package com.evdaza.myosotis.update;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.util.PreferenceUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class UpdatePrompter {
    /**
     * Shared with the listeners, which launch intents and close screens through it.
     */
    Context context;
    /**
     * Replaced on each checkUpdate call and may be null; the listeners check it before calling
     * onDismiss.
     */
    UpdateCallback callback;

    public UpdatePrompter(Context context) {
        this.context = context;
    }

    /**
     * 检测升级版本
     *
     * @param updateUrl  询问下载地址URL
     * @param forceUpdate 是否强制升级
     * @param callback 未强制升级时，询问后的回调函数
     */
    public void checkUpdate(String updateUrl, boolean forceUpdate, UpdateCallback callback) {
        // Stored before the URL check, so even an empty URL replaces the previous callback.
        this.callback = callback;
        if (updateUrl == null || updateUrl.length() == 0) {
            return;
        }

        SharedPreferences setting = PreferenceUtil.getPreferences(context,
                "userinfo", Activity.MODE_PRIVATE);
        // UpdateService writes version_code after a successful download; 0 means no download has
        // finished yet.
        int latestVersionCode = setting.getInt("version_code", 0);
        if (latestVersionCode == 0) { // 没有记录版本信息
            if (!updateUrl.equals("")) {
                showUpdateDialog(updateUrl, forceUpdate);
            }
        } else {
            // UpdateService stores the version code of the app that did the download. For example,
            // a stored 12 with a running 12 means the new APK is still waiting, so the install
            // path is taken; a running 13 after installing makes the stored code older, and a
            // fresh download is offered.
            if (latestVersionCode >= VersionUtil
                    .getVersionCode(context)) { // 本地保存的版本号 >= 当前的版本号
                File apkFile = new File(AppPaths.getDownloadDir(context)
                        + "wuwangwo.apk");
                // The saved file is checked again for package name and signature; a file from
                // another package or signer falls back to a fresh download.
                if (apkFile.exists() && isSignedLikeThisApp(apkFile)) {
                    showInstallDialog(apkFile, forceUpdate);
                } else {
                    showUpdateDialog(updateUrl, forceUpdate);
                }
            } else {
                showUpdateDialog(updateUrl, forceUpdate);
            }
        }
    }

    /**
     * 检测升级版本
     * @param updateUrl  询问下载地址URL
     * @param forceUpdate 是否强制升级
     */
    public void checkUpdate(String updateUrl, boolean forceUpdate) {
        checkUpdate(updateUrl, forceUpdate, null);
    }

    /**
     * Same rule as in BaseUpdateService: the package name must match, and the signature arrays
     * must be equal in the same order.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showInstallDialog(final File apkFile, final boolean forced) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("更新提示");
        builder.setMessage("新版本已下载好，是否现在安装?");
        builder.setPositiveButton("是", new InstallClickListener(this, apkFile));

        // A forced install offers only the install button, and setCancelable(false) blocks
        // back-button dismissal, so the user cannot skip it.
        if (!forced) {
            builder.setNegativeButton("否", new CancelClickListener(this));
        }
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showUpdateDialog(final String updateurl, final boolean forced) {
        // The update description comes from the session's stored update info and is rendered as
        // HTML in the dialog message.
        String version = UserSession.getInstance().getUpdateInfo().getDescription();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("更新提示");
        builder.setMessage(Html.fromHtml(version));
        builder.setPositiveButton("是", new StartUpdateClickListener(this, updateurl, forced));
        builder.setCancelable(false);
        // When forced, the only alternative to updating is leaving the app; otherwise the user can
        // postpone.
        if (forced) {
            builder.setNegativeButton("退出", new ExitClickListener(this, forced));
        } else {
            builder.setNegativeButton("否", new LaterClickListener(this));
        }
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 关闭所有模块，并返回到首页
     */
    final void closeAndGoHome() {
        // getRunningTasks(1) returns at most the top task. If that task's root is HomeActivity,
        // HomeActivity is brought to the front with goto_page 5 and the activities above it are
        // cleared before this one finishes; otherwise only the current Activity finishes. An empty
        // list leaves everything open.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> activities = manager.getRunningTasks(1);
        if (!activities.isEmpty()) {
            ActivityManager.RunningTaskInfo activityInfo = activities.get(0);
            if (activityInfo.baseActivity.equals(new ComponentName(
                    context, HomeActivity.class))) {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("goto_page", 5);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                ((Activity) context).finish();
            } else {
                ((Activity) context).finish();
            }
        }
    }
}
