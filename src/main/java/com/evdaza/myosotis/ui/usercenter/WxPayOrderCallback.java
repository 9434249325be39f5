/*
 * Turns a created WeChat Pay order into a payment request. It registers the app id, copies the
 * server's partner, prepay, nonce, timestamp and signature into a PayReq, and sends it through the
 * activity's wxApi. A failure only shows the server message; no payment result is handled here.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.util.CommonUtils;

class WxPayOrderCallback extends ApiRequest<SupportCreate> {

    final RechargeActivity activity;

    WxPayOrderCallback(RechargeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SupportCreate res) {
        super.onSuccess(res);

        SupportCreate.WxOrder order = res.data.wxpay_order;

        // 注册AppID
        activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 初始化支付参数
        com.tencent.mm.sdk.modelpay.PayReq parameter = new com.tencent.mm.sdk.modelpay.PayReq();
        parameter.appId = "YOUR_WECHAT_APP_ID";
        parameter.partnerId = order.partnerid;
        parameter.prepayId = order.prepayid;
        parameter.nonceStr = order.noncestr;

        // PayReq takes the timestamp as a string, so the numeric value is converted.
        parameter.timeStamp = String.valueOf(order.timestamp);
        parameter.packageValue = "Sign=WXPay";
        parameter.sign = order.sign;
        //拉起微信支付
        activity.wxApi.sendReq(parameter);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);

        CommonUtils.showShortToast(activity, msg);
    }
}
