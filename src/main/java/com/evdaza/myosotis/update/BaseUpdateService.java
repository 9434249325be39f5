/*
 * Runs an APK update download as a started service. onStartCommand packs the URL and a fixed save
 * path into a Message. DownloadHandler handles that message on a background HandlerThread by
 * calling downloadApk, then reports through the abstract hooks and stops the service. The looper
 * is created in onCreate and quit in onDestroy, so each handler lives for one service instance.
 * onDownloadStart runs on the main thread during onCreate, while onDownloadProgress and
 * onDownloadFinished are called from the worker thread. A finished download is kept only if the
 * package has this app's package name and signatures.
 */
package com.evdaza.myosotis.update;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import com.evdaza.myosotis.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

/**
 * 升级服务基类
 */
public abstract class BaseUpdateService extends Service {
    /**
     * Looper of the background thread; quitting it in onDestroy ends that thread.
     */
    private Looper looper;
    private DownloadHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();

        // Subclasses set up state here (UpdateService creates its notification manager) before the
        // worker thread exists, so later hooks can rely on it.
        onDownloadStart();

        // Downloads run on this thread so the blocking HTTP read stays off the main thread.
        HandlerThread work = new HandlerThread("Update", Process.THREAD_PRIORITY_BACKGROUND);
        work.start();

        looper = work.getLooper();
        handler = new DownloadHandler(this, looper);
    }

    @Override
    public void onDestroy() {
        looper.quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, which simply does
        // nothing here.
        if (intent != null) {
            String updateurl = intent.getStringExtra("updateurl");
            // A new request is queued only while no download is running; otherwise it is dropped.
            if (updateurl != null && updateurl.length() > 0 && !handler.isBusy()) {
                String savePath = AppPaths.getDownloadDir(getApplicationContext()) + "wuwangwo.apk";

                Message m = handler.obtainMessage();
                m.arg1 = startId;
                Bundle data = new Bundle();
                data.putString("url_string", updateurl);
                data.putString("save_path", savePath);
                m.setData(data);
                handler.sendMessage(m);
            }
            // The handler waits about a second before setting busy, so right after queuing a
            // request busy is still false and the toast only shows when an earlier download is
            // already running.
            if (handler.isBusy()) {
                Toast.makeText(this, "正在下载中，请稍后...", Toast.LENGTH_SHORT).show();
            }
        }
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 从服务器下载APK文件
     *
     * @return 下载到本地后的APK文件，如果下载失败则返回null
     */
    final File downloadApk(String strurl, String savePath) {
        File out_file = null;
        int lastProgress = 0;
        if (strurl.equals("")) {
            return null;
        }

        InputStream is = null;
        FileOutputStream fos = null;
        DefaultHttpClient httpClient = null;
        try {
            // Any earlier APK at savePath is removed first; data goes to savePath.tmp and is
            // renamed to the final name only after the whole body has been read.
            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }

            File tmpFile = new File(savePath + ".tmp");
            fos = new FileOutputStream(tmpFile);

            HttpParams httpParams = new BasicHttpParams();
            httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                    HttpVersion.HTTP_1_1);
            httpClient = new DefaultHttpClient(httpParams);
            HttpGet httpGet = new HttpGet(strurl);

            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse != null
                    && httpResponse.getStatusLine().getStatusCode() == 200) {
                is = httpResponse.getEntity().getContent();
                byte[] buffer = new byte[4096];
                // Content length is -1 when the server omits it; progress then stays 0 and no
                // progress is reported.
                final int total = (int) httpResponse.getEntity()
                        .getContentLength();
                int cur = 0;
                int len = 0;
                while ((len = is.read(buffer)) != -1) { // 不断读取HTTP中的数据
                    cur += len;
                    // cur * 100L uses long math so large files do not overflow int; e.g. 3,000,000
                    // of 6,000,000 bytes gives 50.
                    int progress = total > 0 ? (int) ((cur * 100L) / total) : 0;
                    // Only even percentages above the previous chunk's value are reported; because
                    // lastProgress updates on every chunk, a jump from 49 to 51 reports nothing
                    // for that step.
                    if ((progress % 2 == 0) && (progress > lastProgress)) {
                        onDownloadProgress(progress);
                    }
                    fos.write(buffer, 0, len);
                    lastProgress = progress;
                }
                tmpFile.renameTo(file);
                // A package that fails the signature check is deleted and null is returned, just
                // as for a network failure.
                if (isSignedLikeThisApp(file)) {
                    out_file = file;
                } else {
                    file.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return out_file;
    }

    /**
     * True only when the archive parses, names this app's package, and its signature array equals
     * the installed one element by element in the same order; a parse failure or a missing
     * installed package gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Called on the main thread from onCreate, before the worker thread starts.
     */
    protected abstract void onDownloadStart();

    /**
     * Called on the worker thread with an even percentage above the previously reported chunk's
     * value.
     */
    protected abstract void onDownloadProgress(int progress);

    /**
     * Called on the worker thread with the verified APK, or null when the download or the
     * signature check failed.
     */
    protected abstract void onDownloadFinished(File savePath);
}
