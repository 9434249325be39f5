/*
 * Handles the balance reply for MyBalanceActivity: it stores the server balance in the user
 * session, posts a HomeEvent through EventBus when that balance changed, and shows it with two
 * decimals followed by 元.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UsersBalance;
import com.evdaza.myosotis.ui.home.HomeEvent;

import java.text.DecimalFormat;

class BalanceCallback2 extends ApiRequest<UsersBalance> {

	final MyBalanceActivity activity;

	BalanceCallback2(MyBalanceActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(UsersBalance response) {
		super.onSuccess(response);
		// The type 115 event goes out only when the cached balance differs, so an unchanged
		// balance posts nothing.
		if (UserSession.getInstance().getUserInfo().getBalance() != response.data.balance) {
			UserSession.getInstance().getUserInfo().setBalance(response.data.balance);
			HomeEvent event = new HomeEvent();
			event.type = 115;
			de.greenrobot.event.EventBus.getDefault().post(event);
		}
		// With the "#0.00" pattern below, a balance of 0.5 is shown as "0.50元".
		UserSession.getInstance().getUserInfo().setBalance(response.data.balance);
		((TextView) activity.findViewById(R.id.item_balance))
				.setText(new DecimalFormat("#0.00").format(response.data.balance) + "元");
	}

}
