/*
 * Receives WeChat payment results. For a response of type 5, success refreshes the balance through
 * BalanceCallback and posts a HomeEvent chosen from the reward stored in preferences; failure
 * posts type 114 with the error code and shows the SDK's error text. Either way the stored reward
 * is then cleared and the activity closes. Responses of any other type leave the preferences
 * untouched and the activity open.
 */
package com.evdaza.myosotis.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxentry);
		wxApi = WXAPIFactory.createWXAPI(this, "");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The "userinfo" preferences hold the reward_id and reward_type saved before the payment
		// began.
		SharedPreferences prefs = getSharedPreferences(
				"userinfo", MODE_PRIVATE);
		
		switch (resp.getType()) {
		case 5:
			if(resp.errCode == 0){
				BalanceCallback callback = new BalanceCallback(this, MyosotisApplication.getInstance());
				// The balance request runs asynchronously, so the event below is posted before the
				// new balance arrives.
				callback.request("/v1/users/balance", new RequestParams());
				
				if (prefs.getInt("reward_id", 0) > 0
						&& prefs.getInt("reward_type", 0) > 0) {
					CommonUtils.showToast(this, "");
					HomeEvent event = new HomeEvent();
					// Reward type 4 maps to event 116 and any other positive type to 117. For
					// example, reward_type 2 with reward_id 15 posts type 117 with arg1 15.
					event.type = prefs.getInt("reward_type", 0) == 4 ? 116 : 117;
					event.arg1 = prefs.getInt("reward_id", 0);
					EventBus.getDefault().post(event);
				} else {
					CommonUtils.showToast(this, "");
					HomeEvent event = new HomeEvent();
					// This success event sets no arg1, unlike the failure branch, which carries
					// errCode in arg1.
					event.type = 114;
					EventBus.getDefault().post(event);
				}
			}else{
				HomeEvent event = new HomeEvent();
				event.type = 114;
				event.arg1 = resp.errCode;
				EventBus.getDefault().post(event);
				CommonUtils.showToast(this, resp.errStr);
			}
			// Both keys are reset after either outcome, so a later payment cannot pick up this
			// reward.
			prefs.edit().putInt("reward_id", 0).commit();
			prefs.edit().putInt("reward_type", 0).commit();
			finish();
			break;
		}
	}
}
