/*
 * Handles the reply to a support paid from the user's balance. On success it stores the created
 * support and lowers the cached balance by the typed amount. It then follows the same finish path
 * as a successful Alipay payment: RESULT_OK with the support data, CreateWishSuccessActivity with
 * type 1, and finish. On failure it toasts the server message.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class SupportCreateCallback2 extends ApiRequest<SupportCreate> {
    final WishSupportActivity activity;

    SupportCreateCallback2(final WishSupportActivity activity, final Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onSuccess(SupportCreate data) {
        super.onSuccess(data);

        activity.supportData = data.data.support;
        // The balance is adjusted locally instead of being fetched again, using the amount in the
        // input when the reply arrives: a balance of 100 and an input of 30 leave 70.
        UserSession.getInstance().getCurrentUser().setBalance(UserSession.getInstance().getCurrentUser().getBalance()
                - Integer.valueOf(activity.moneyInput.getText().toString()));
        CommonUtils.showShortToast(activity, "支付成功");

        Intent intent = new Intent();
        intent.putExtra("data", activity.supportData);
        activity.setResult(Activity.RESULT_OK, intent);

        Intent createSuccess = new Intent(activity, CreateWishSuccessActivity.class);
        createSuccess.putExtra("type", 1);
        createSuccess.putExtra("data", activity.postsData);
        activity.startActivity(createSuccess);

        activity.finish();
    }

    @Override
    protected void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);

        CommonUtils.showShortToast(activity, message);
    }
}
