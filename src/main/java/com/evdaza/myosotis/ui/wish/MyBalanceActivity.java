/*
 * Shows the session user's balance to two decimals with a 元 suffix and wires the buttons for
 * /v1/cash_apply/checkfirst, the account records screen and the recharge screen. The balance text
 * is always re-read from the UserSession user, never from a local field. It is set at setup, again
 * when the recharge screen returns RESULT_OK for request 10033, and again when a HomeEvent of type
 * 115 arrives. EventBus registration in initData is paired with unregistration in onDestroy.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.usercenter.RechargeActivity;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.activity_my_balance);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		findViewById(R.id.record_layout).setOnClickListener(this);
		findViewById(R.id.rechange_view).setOnClickListener(this);
		((TextView)findViewById(R.id.item_balance)).setText(new DecimalFormat("#0.00").format(UserSession.getInstance().getUser().getBalance())+ "元");
		// From here on, posted HomeEvents reach onEventMainThread until onDestroy unregisters this
		// activity.
		EventBus.getDefault().register(this);

		new BalanceCallback2(this, this).request("/v1/users/balance", new RequestParams(),this, null);
		
		// The new-record marker is visible only while the session user's new_balance is above
		// zero.
		findViewById(R.id.item_new_record).setVisibility((UserSession.getInstance().getUser().new_balance>0)?View.VISIBLE:View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.actionbar_right_view:
			new CheckFirstCallback(this, this).request("/v1/cash_apply/checkfirst", new RequestParams(), this, null);
			break;
		case R.id.record_layout:
			// Opening the records clears the new-record marker both on screen and in the session
			// user, then notifies bus subscribers with event type 0.
			findViewById(R.id.item_new_record).setVisibility(View.GONE);
			UserSession.getInstance().getUser().setNew_balance(0);
			HomeEvent event = new HomeEvent();
			event.type = 0;
			EventBus.getDefault().post(event);
			startActivity(new Intent(this,AccountRecordActivity.class));
			break;
		case R.id.rechange_view:
			// Request code 10033 must match the check in onActivityResult, or the balance will not
			// refresh after recharging.
			startActivityForResult(new Intent(this,RechargeActivity.class), 10033);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			if(requestCode==10033){
				((TextView) findViewById(R.id.item_balance)).setText(new DecimalFormat("#0.00").format(UserSession.getInstance().getUser().getBalance())+ "元");
			}
		}
	}
	
	/**
	 * EventBus delivers this method on the main thread by its name, so touching views is allowed
	 * here. Only type 115 is handled; other types are ignored.
	 */
	public void onEventMainThread(HomeEvent event) {
		if (event.type == 115) {
			((TextView) findViewById(R.id.item_balance)).setText(new DecimalFormat("#0.00").format(UserSession.getInstance().getUser().getBalance())+ "元");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before the activity is torn down stops events from reaching the destroyed
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
