/*
 * Handles a balance query reply. The new balance is written to the current user in UserSession,
 * then read back and shown on the activity's balance label.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.UsersBalance;
import com.evdaza.myosotis.http.ApiRequest;

import java.text.DecimalFormat;

class BalanceCallback extends ApiRequest<UsersBalance> {
    final WishSupportActivity activity;

    BalanceCallback(final WishSupportActivity activity, final Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onSuccess(UsersBalance data) {
        super.onSuccess(data);

        UserSession.getInstance().getCurrentUser().setBalance(data.data.balance);
        // The pattern always prints two decimals and at least one integer digit: 5 becomes 5.00
        // and 0.5 becomes 0.50.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        activity.balanceText.setText("余额支付"
                + "(剩余" + decimalFormat.format(UserSession.getInstance().getCurrentUser()
                .getBalance()) + "元)");
    }
}
