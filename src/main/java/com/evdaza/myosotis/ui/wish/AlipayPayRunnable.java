/*
 * Runs one Alipay payment on a worker thread and posts the raw result string to
 * WishSupportActivity's handler as message 1, which PayResultHandler parses.
 */
package com.evdaza.myosotis.ui.wish;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final AlipayCreateCallback parent;
    final String payInfo;

    AlipayPayRunnable(final AlipayCreateCallback parent, final String payInfo) {
        this.parent = parent;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(parent.activity);
        // pay returns only when the payment flow ends, so it blocks this worker thread and not the
        // caller's thread.
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        parent.activity.handler.sendMessage(msg);
    }
}
