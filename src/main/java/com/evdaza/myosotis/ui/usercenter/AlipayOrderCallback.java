/*
 * Turns a successful order-creation response into an Alipay payment. It builds the order string
 * from the server's order fields and hands it to AlipayPayRunnable on a new thread. The payment
 * result comes back through the activity's handler. A failure only shows the server message as a
 * toast.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.util.CommonUtils;

class AlipayOrderCallback extends ApiRequest<SupportCreate> {

    final RechargeActivity activity;

    AlipayOrderCallback(RechargeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SupportCreate res) {
        super.onSuccess(res);

        // 订单
        String orderInfo = CommonUtils.buildAlipayOrder(activity, res.data.alipay_order.subject, res.data.alipay_order.body, String.valueOf(res.data.alipay_order.total_fee), res.data.alipay_order.order_no);

        // The thread is started and then dropped; nothing here waits for it or keeps a reference
        // to it.
        Runnable payRunnable = new AlipayPayRunnable(this, orderInfo);

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);

        CommonUtils.showShortToast(activity, msg);
    }
}
