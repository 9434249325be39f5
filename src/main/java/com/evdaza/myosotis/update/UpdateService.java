/*
 * Turns the download lifecycle into status-bar feedback, all under notification id 1 so each
 * notice replaces the previous one: an ongoing notice at the start, a progress bar during the
 * download, and a success or error notice at the end. On success it also opens the installer right
 * away and records the current version code in the "userinfo" preferences.
 * UpdatePrompter.checkUpdate reads that value to offer the saved APK on a later launch.
 */
package com.evdaza.myosotis.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.login.LogoActivity;
import com.evdaza.myosotis.util.PreferenceUtil;

import java.io.File;

/**
 * 升级服务类
 */
public class UpdateService extends BaseUpdateService {
    /**
     * Set in onDownloadStart, which BaseUpdateService calls in onCreate before the worker can call
     * the other hooks.
     */
    private NotificationManager notificationManager;

    @Override
    protected void onDownloadStart() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, buildProgressNotification().build());
    }

    @Override
    protected void onDownloadFinished(File savePath) {
        // Null covers network errors, non-200 replies and a failed signature check in downloadApk.
        if (savePath == null || !savePath.toString().endsWith("apk")) {
            NotificationCompat.Builder n = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("网络发生错误，已经取消下载,请重新下载");
            n.setAutoCancel(true);
            notificationManager.notify(1, n.build());
        } else {
            NotificationCompat.Builder n = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher_s)
                    .setLargeIcon(new BitmapFactory().decodeResource(getResources(), R.drawable.icon))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("下载已完成，请点击安装");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(savePath),
                    "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tapping the notification opens the installer for the saved file; auto-cancel removes
            // the notice after the tap.
            n.setContentIntent(PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
            n.setAutoCancel(true);
            n.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            n.setTicker("勿忘我");
            notificationManager.notify(1, n.build());
            // The installer is also launched immediately; NEW_TASK is required because a Service
            // has no activity task of its own.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(savePath),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(this, "下载已完成，您可以点击通知栏或重启应用进行安装。", Toast.LENGTH_SHORT)
                    .show();
            // 保存版本号
            SharedPreferences setting = PreferenceUtil.getPreferences(this,
                    "userinfo", Activity.MODE_PRIVATE);
            Editor editor = setting.edit();
            // Records the version code of the app doing the download; checkUpdate later treats a
            // stored code at least equal to the running one as an update already downloaded.
            editor.putInt("version_code", VersionUtil.getVersionCode(this));
            editor.commit();
        }
    }

    @Override
    protected void onDownloadProgress(int percent) {
        // A fresh builder is made each time; setProgress(100, percent, false) draws a determinate
        // bar, e.g. 40 shows the bar 40% filled.
        NotificationCompat.Builder builder = buildProgressNotification();
        builder.setProgress(100, percent, false);
        notificationManager.notify(1, builder.build());
    }

    /**
     * 生成下载进度的状态栏信息
     */
    private NotificationCompat.Builder buildProgressNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon).setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载勿忘我新版本 wuwangwo.apk");
        // Tapping the progress notice launches LogoActivity the way the launcher icon would,
        // resetting the app's task if needed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(getPackageName(), LogoActivity.class.getName()));
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        builder.setContentIntent(PendingIntent.getActivity(UpdateService.this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        // Ongoing stops the user from swiping the notice away during the download; the final
        // notices replace it because they share id 1.
        builder.setOngoing(true);
        return builder;
    }
}
