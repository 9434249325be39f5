/*
 * Handles the server's reply to an Alipay support order. On success it stores the created support
 * on WishSupportActivity, builds an Alipay order string and starts a worker thread that runs the
 * payment. On failure it toasts the server message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class AlipayCreateCallback extends ApiRequest<SupportCreate> {
    final WishSupportActivity activity;

    AlipayCreateCallback(final WishSupportActivity activity, final Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onSuccess(SupportCreate data) {
        super.onSuccess(data);

        // Stored before the payment starts, so the pay-result handler can later return it in the
        // activity's result intent.
        activity.supportData = data.data.support;

        // total_fee is turned into text with String.valueOf before it goes into the order string.
        String orderInfo = CommonUtils.buildAlipayOrder(activity, data.data.alipay_order.subject,
                data.data.alipay_order.body,
                String.valueOf(data.data.alipay_order.total_fee), data.data.alipay_order.order_no);

        Runnable payRunnable = new AlipayPayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);

        CommonUtils.showShortToast(activity, message);
    }
}
