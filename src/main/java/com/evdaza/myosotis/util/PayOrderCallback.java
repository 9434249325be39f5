/*
 * Receives the order for a reward paid by Alipay or WeChat and passes it to the RewardDialog, or
 * shows the server message on failure.
 */
package com.evdaza.myosotis.util;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SupportCreate;

class PayOrderCallback extends ApiRequest<SupportCreate> {
    final PayConfirmListener owner;

    PayOrderCallback(PayConfirmListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(SupportCreate m) {
        super.onSuccess(m);
        // payType is read when the reply arrives: 2 uses the Alipay order, and any other value
        // uses the WeChat order.
        if (owner.owner.owner.payType == 2) {
            owner.owner.owner.payWithAlipay(m.data.alipay_order);
        } else {
            owner.owner.owner.payWithWechat(m.data.wxpay_order);
        }
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        CommonUtils.showShortToast(owner.owner.owner.context, msg);
    }
}
