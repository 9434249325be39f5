package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Starts WeChat Pay from the server's prepay order. Every order field is copied as is, and nothing
 * is signed on the device.
 */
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
        activity.wxApi.a("YOUR_WECHAT_APP_ID");
        // 初始化支付参数
        com.tencent.mm.sdk.f.a_2 parameter = new com.tencent.mm.sdk.f.a_2();
        // The app id registered above and the one set here must remain the same string.
        parameter.c = "YOUR_WECHAT_APP_ID";
        parameter.d = order.partnerid;
        parameter.e = order.prepayid;
        parameter.f = order.noncestr;

        // The timestamp is sent as a decimal string.
        parameter.g = String.valueOf(order.timestamp);
        parameter.h = "Sign=WXPay";
        parameter.i = order.sign;
        //拉起微信支付
        activity.wxApi.a(parameter);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);

        CommonUtils.showShortToast(activity, msg);
    }
}
