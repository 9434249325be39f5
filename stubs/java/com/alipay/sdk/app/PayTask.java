// Stand-in for the Alipay SDK (com.alipay.sdk): plays Alipay's part in a payment, which the user always
// cancels (result status 6001), so nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
