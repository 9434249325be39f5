/*
 * Performs a Qzone share with the given bundle; results go to the same qqListener used for QQ
 * shares.
 */
package com.evdaza.myosotis.ui.home;

import android.os.Bundle;
import android.os.Looper;

class QzoneShareRunnable implements Runnable {

    final ShareActivity activity;
    final Bundle bundle;

    QzoneShareRunnable(ShareActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the running thread already has a looper.
        Looper.prepare();

        this.activity.tencent.shareToQzone(this.activity, this.bundle, this.activity.qqListener);
    }
}
