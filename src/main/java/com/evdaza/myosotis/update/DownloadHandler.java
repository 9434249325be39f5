/*
 * Handles each download request on the service's worker looper: it waits up to about a second,
 * downloads through the service, reports the result and stops the service. The busy flag covers
 * the span of downloadApk so that onStartCommand can refuse a second request.
 */
package com.evdaza.myosotis.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * 升级包的下载线程对象
 */
final class DownloadHandler extends Handler {
    final BaseUpdateService service;
    // 当前正在下载
    private boolean busy;

    public DownloadHandler(BaseUpdateService service, Looper looper) {
        super(looper);

        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // By the time downloadApk returns, the deadline has normally passed, so the loop body
        // usually runs once.
        long total = System.currentTimeMillis() + 1000; // 只等一秒钟
        while (System.currentTimeMillis() < total) {
            // 1.等一秒钟
            synchronized (this) {
                try {
                    wait(total - System.currentTimeMillis());
                } catch (Exception e) {
                }
                // 2.开始下载
                Bundle data = msg.getData();
                String url = data.getString("url_string");
                String savePath = data.getString("save_path");

                // busy is read from the main thread in onStartCommand and is true only while
                // downloadApk runs.
                busy = true;
                File file = service.downloadApk(url, savePath);
                busy = false;

                service.onDownloadFinished(file);

                service.stopSelf();
            }
        }
    }

    public boolean isBusy() {
        return busy;
    }
}
