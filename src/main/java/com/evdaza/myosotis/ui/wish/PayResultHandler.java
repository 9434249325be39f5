/*
 * Receives Alipay payment results from AlipayPayRunnable's worker thread as message 1 and handles
 * them on the handler's own Looper thread. Status 9000 counts as paid: the activity returns its
 * stored support data as RESULT_OK, opens CreateWishSuccessActivity and finishes. 8000 shows a
 * pending toast, and any other status shows a failure toast. Message 2 only toasts its object.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdaza.myosotis.util.CommonUtils;

class PayResultHandler extends Handler {
    final WishSupportActivity activity;

    PayResultHandler(final WishSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The raw string from PayTask.pay is parsed first, and the status is then read
                // from the parsed result.
                AlipayResult payResult = new AlipayResult((String) msg.obj);

                payResult.parseResult();

                String resultStatus = payResult.getResultStatus();

                if (TextUtils.equals(resultStatus, "9000")) {
                    CommonUtils.showShortToast(activity, "支付成功");

                    Intent intent = new Intent();
                    // supportData was set by AlipayCreateCallback before the payment thread
                    // started.
                    intent.putExtra("data", activity.supportData);
                    activity.setResult(Activity.RESULT_OK, intent);

                    // Passes type 1 and the activity's postsData on; SupportCreateCallback2 sends
                    // the same extras after a balance payment.
                    Intent createSuccess = new Intent(activity, CreateWishSuccessActivity.class);
                    createSuccess.putExtra("type", 1);
                    createSuccess.putExtra("data", activity.postsData);
                    activity.startActivity(createSuccess);

                    activity.finish();
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2: {
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
