/*
 * Receives payment messages on the looper of the thread that constructs it. A message with what 1
 * carries the raw Alipay result string, what 2 carries a value shown in a toast, and other codes
 * are ignored. On a confirmed payment it adds the entered amount to the session user's balance,
 * returns RESULT_OK and finishes the activity.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.ui.wish.AlipayResult;
import com.evdaza.myosotis.util.CommonUtils;

class RechargeHandler extends Handler {

    final RechargeActivity activity;

    RechargeHandler(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case  1:
            {
                AlipayResult result = new AlipayResult((String) msg.obj);
                result.parseResult();

                // 判断resultStatus为9000则代表支付成功
                String resultStatus = result.getResultStatus();
                // On success the added amount is the whole-number text of amountEdit at the moment
                // the message is handled, so an entry of 50 adds 50 to the local balance.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 更改本地用户余额
                    UserSession.getInstance().getUser().setBalance(
                            UserSession.getInstance().getUser().balance + Integer.valueOf(activity.amountEdit.getText().toString()));
                    CommonUtils.showShortToast(activity, "\u5145\u503c\u6210\u529f");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    // “8000”代表支付结果还在确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // Both non-success branches only show a toast; the activity stays open.
                        Toast.makeText(activity, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(activity, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case  2:
            {
                Toast.makeText(activity, "\u68c0\u67e5\u7ed3\u679c\u4e3a\uff1a" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
