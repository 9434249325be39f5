/*
 * Performs a QQ share with the given bundle; results go to the activity's qqListener.
 */
package com.evdaza.myosotis.ui.home;

import android.os.Bundle;
import android.os.Looper;

class QQShareRunnable implements Runnable {

    final ShareActivity activity;
    final Bundle bundle;

    QQShareRunnable(ShareActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // Prepares a looper on the running thread; Looper.prepare throws if that thread already
        // has one.
        Looper.prepare();

        this.activity.tencent.shareToQQ(this.activity, this.bundle, this.activity.qqListener);
    }
}
