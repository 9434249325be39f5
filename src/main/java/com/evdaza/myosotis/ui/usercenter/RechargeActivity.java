/*
 * Recharges the user's balance. The user picks one of two payment rows, which sets `payType` and
 * moves the arrow, and types an amount. Commit sends that amount to `/v1/users/recharge` through
 * the callback class for the chosen row. Success comes back as a `HomeEvent` on the EventBus; the
 * handler then credits the session user's balance, returns `RESULT_OK` and closes. The EventBus
 * registration made in `initData` is released in `onDestroy`, so events reach this screen only
 * while it exists.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

	EditText amountEdit;
	/**
	 * Only 1 (the `alipay_layout` row) and 2 (the `wechat_layout` row) are ever assigned. The
	 * default of 1 means the first row's arrow shows when the screen opens.
	 */
	private int payType = 1;

	IWXAPI wxApi;
	
	Handler handler = new RechargeHandler(RechargeActivity.this);

	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.activity_rechange);
		
		wxApi = WXAPIFactory.createWXAPI(RechargeActivity.this, null);

		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.alipay_layout).setOnClickListener(this);
		findViewById(R.id.wechat_layout).setOnClickListener(this);
		findViewById(R.id.commit_view).setOnClickListener(this);
		amountEdit = (EditText) findViewById(R.id.posts_money);
		
		// Must come after `setContentView`, because it looks up the arrow views in that layout.
		updatePayTypeArrows();
		EventBus.getDefault().register(this);
		
	    amountEdit.addTextChangedListener(new RechargeAmountWatcher(this));
	    CommonUtils.showKeyboard(RechargeActivity.this, amountEdit);
	    
		// Clears `reward_id` and `reward_type` in the "userinfo" preferences to 0 each time this
		// screen is set up.
		SharedPreferences userPrefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		userPrefs.edit().putInt("reward_id", 0).commit();
		userPrefs.edit().putInt("reward_type", 0).commit();
	}
	
	/**
	 * Shows the arrow beside the chosen row only. A `payType` other than 1 or 2 leaves both arrows
	 * as they were.
	 */
	private void updatePayTypeArrows() {
		if (payType == 1) {
			findViewById(R.id.wechat_arrow).setVisibility(View.GONE);
			findViewById(R.id.alipay_arrow).setVisibility(View.VISIBLE);
		} else if (payType == 2) {
			findViewById(R.id.wechat_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.alipay_arrow).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.alipay_layout:
			payType = 1;
			updatePayTypeArrows();
			break;
			
		case R.id.wechat_layout:
			payType = 2;
			updatePayTypeArrows();
			break;
			
		case R.id.commit_view:
			// Checked before parsing, because `Integer.valueOf` on an empty string throws
			// `NumberFormatException`.
			if (TextUtils.isEmpty(amountEdit.getText().toString())) {
				CommonUtils.showShortToast(RechargeActivity.this, "请输入充值金额");
				break;
			}
			
			// The parsed number is used only to reject zero; the request sends the raw text. For
			// example "0" shows a toast, while "05" passes and is sent as "05".
			int amount = Integer.valueOf(amountEdit.getText().toString());
			if (amount == 0) {
				CommonUtils.showShortToast(RechargeActivity.this, "请至少充值1元");
				break;
			}
			
			// The server code differs from the local one: `payType` 1 is sent as `pay_type` 2, and
			// `payType` 2 as `pay_type` 3.
			if (payType == 1) {
				ApiRequest<SupportCreate> opyReq = new AlipayOrderCallback(RechargeActivity.this, RechargeActivity.this);
				RequestParams params = new RequestParams();
				params.putInt("pay_type", 2);
				params.put("total_fee", amountEdit.getText().toString());
				opyReq.request("/v1/users/recharge", params, RechargeActivity.this, "正在处理...");
			}  else if (payType == 2) {
				ApiRequest<SupportCreate> wxReq = new WxPayOrderCallback(RechargeActivity.this, RechargeActivity.this);
				RequestParams params = new RequestParams();
				params.putInt("pay_type", 3);
				params.put("total_fee", amountEdit.getText().toString());
				wxReq.request("/v1/users/recharge", params, RechargeActivity.this, "正在处理...");
			}
			break;

		default:
			break;
		}
	}
	
	public void onEventMainThread (HomeEvent event) {
		// Event 114 with status 0 reports a successful recharge payment
		if (event.type == 114 && event.arg1 == 0) {
			// Credits the amount still in the edit box, parsed again at event time, not a figure
			// from the server. For example, a balance of 10 with "5" typed becomes 15.
			UserSession.getInstance().getCurrentUser().setBalance(UserSession.getInstance().getCurrentUser().balance + Integer.valueOf(amountEdit.getText().toString()));
			setResult(RESULT_OK);
			CommonUtils.showShortToast(RechargeActivity.this, "充值成功");
			finish();
		}
	}

	@Override
	public void finish() {
		// The keyboard is hidden both here and in `onDestroy`, so it is closed however the screen
		// ends.
		CommonUtils.hideKeyboard(RechargeActivity.this, amountEdit);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		CommonUtils.hideKeyboard(RechargeActivity.this, amountEdit);
		
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
