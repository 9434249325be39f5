/*
 * Handles the reply to a WeChat Pay support order. It stores the created support on the activity,
 * copies the server's prepay fields into a PayReq and sends it through the activity's WeChat API
 * object. Failures toast the server message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

class WxPayCreateCallback extends ApiRequest<SupportCreate> {
    final WishSupportActivity activity;

    WxPayCreateCallback(final WishSupportActivity activity, final Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onSuccess(SupportCreate data) {
        super.onSuccess(data);

        activity.supportData = data.data.support;
        SupportCreate.WxOrder wxOrder = data.data.wxpay_order;

        // The app is registered before sendReq, using the same app id string that the request
        // carries.
        activity.wxApi.registerApp("YOUR_WX_APP_ID");

        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = wxOrder.partnerid;
        request.prepayId = wxOrder.prepayid;
        // packageValue is a fixed string; the other fields come unchanged from the server order,
        // with timestamp turned into text.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxOrder.noncestr;
        request.timeStamp = String.valueOf(wxOrder.timestamp);
        request.sign = wxOrder.sign;

        // sendReq only hands the request off; the payment outcome is not handled in this callback.
        activity.wxApi.sendReq(request);
    }

    @Override
    protected void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);

        CommonUtils.showShortToast(activity, message);
    }
}
