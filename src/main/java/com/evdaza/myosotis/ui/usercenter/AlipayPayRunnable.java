/*
 * Runs the blocking Alipay pay call off the UI thread, then posts the raw result string back as a
 * Message with what 1, which RechargeHandler parses as a payment result.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {

    final AlipayOrderCallback parent;
    final String orderInfo;

    AlipayPayRunnable(AlipayOrderCallback parent, String orderInfo) {
        this.parent = parent;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(parent.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        parent.activity.handler.sendMessage(msg);
    }
}
