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
import com.tencent.mm.sdk.g.e;

public class WXPayEntryActivity extends Activity implements com.tencent.mm.sdk.g.b_2 {

	private com.tencent.mm.sdk.g.a_2 wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxentry);
		wxApi = e.a(this, "");
		wxApi.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.a(intent, this);
	}

	@Override
	public void a(com.tencent.mm.sdk.d.a_2 req) {
	}

	@Override
	public void a(com.tencent.mm.sdk.d.b_2 resp) {
		SharedPreferences prefs = getSharedPreferences(
				"userinfo", MODE_PRIVATE);
		
		switch (resp.a()) {
		case 5:
			if(resp.a == 0){
				BalanceCallback callback = new BalanceCallback(this, MyosotisApplication.getInstance());
				callback.request("/v1/users/balance", new RequestParams());
				
				if (prefs.getInt("reward_id", 0) > 0
						&& prefs.getInt("reward_type", 0) > 0) {
					CommonUtils.showToast(this, "");
					HomeEvent event = new HomeEvent();
					event.type = prefs.getInt("reward_type", 0) == 4 ? 116 : 117;
					event.arg1 = prefs.getInt("reward_id", 0);
					a.a.a.c_2.a().c(event);
				} else {
					CommonUtils.showToast(this, "");
					HomeEvent event = new HomeEvent();
					event.type = 114;
					a.a.a.c_2.a().c(event);
				}
			}else{
				HomeEvent event = new HomeEvent();
				event.type = 114;
				event.arg1 = resp.a;
				a.a.a.c_2.a().c(event);
				CommonUtils.showToast(this, resp.b);
			}
			prefs.edit().putInt("reward_postid", 0).commit();
			prefs.edit().putInt("reward_type", 0).commit();
			finish();
			break;
		}
	}
}
