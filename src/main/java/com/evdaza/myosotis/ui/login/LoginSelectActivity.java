/*
 * Entry screen where the user picks phone, WeChat, QQ or Weibo login, or registers. It registers
 * with EventBus in initData and unregisters in onDestroy, and receives WeChat auth results as
 * AuthLoginInfo events. onNewIntent sends a finished login on to the home screen or the profile
 * setup screen and closes this one. A hidden view counts taps to toggle debug logging.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.util.CommonUtils;

import de.greenrobot.event.EventBus;

public class LoginSelectActivity extends LoginBaseActivity implements View.OnClickListener {

	@Override
	protected void inflateLayout() {
		super.inflateLayout();
		setContentView(R.layout.loginselect);
	}

	@Override
	protected void initData() {
		super.initData();

		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_weixin).setOnClickListener(this);
		findViewById(R.id.login_sina).setOnClickListener(this);
		findViewById(R.id.login_phone).setOnClickListener(this);

		findViewById(R.id.register_view).setOnClickListener(this);
		findViewById(R.id.print_log).setOnClickListener(this);
		EventBus.getDefault().register(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_phone:
			startActivity(new Intent(this, LoginPhoneActivity.class));
			break;
		case R.id.login_weixin:
			loginWeChat();
			break;

		case R.id.login_qq:
			// QQ and Weibo pass 1 here, while the phone login screen passes 0.
			loginWithQq(1);
			break;

		case R.id.print_log:
			// nine taps toggle debug logging
			clickCount++;
			// The count goes back to 0 after each toggle, so another nine taps flip logging back.
			// The new value is the negation of the current isLogEnabled result, stored through the
			// DeBug config.
			if (clickCount >= 9) {
				clickCount = 0;
				boolean enabled = CommonUtils.isLogEnabled(this);
				DeBug debugConfig = CommonUtils.loadDebugConfig(this);
				debugConfig.setL(!enabled);
				CommonUtils.saveDebugConfig(this, debugConfig);
				CommonUtils.logDebug("printlog:" + CommonUtils.isLogEnabled(this));
			}
			break;
		case R.id.login_sina:
			loginWithWeibo(1);
			break;

		case R.id.register_view:
			startActivity(new Intent(this, RegisterPhoneActivity.class));
			break;
		default:
			break;
		}
	}

	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;

	private void loginWeChat() {
		// Writes 0, the errorCode value that onEventMainThread in this class accepts.
		userPrefs.edit().putInt("wechat", 0).commit();
		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "");
		wxApi.registerApp("");
		if (!wxApi.isWXAppInstalled()) {
			CommonUtils.showShortToast(this, "");
			return;
		}
		com.tencent.mm.sdk.modelmsg.SendAuth.Req req = new com.tencent.mm.sdk.modelmsg.SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "";
		wxApi.sendReq(req);
	}

	public void onEventMainThread(AuthLoginInfo event) {
		// An expiresIn of 0 logs in with the event's errorMessage and token, a negative value
		// shows wsUrl as a toast, and a positive value does nothing.
		if (event.errorCode == 0) {
			if (event.expiresIn == 0) {
				loginWithAuth(event.errorMessage, event.token, "weixin", 1);
			} else if (event.expiresIn < 0) {
				CommonUtils.showShortToast(this, event.wsUrl);
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// A login_type of 0 opens HomeActivity, and 1 forwards sex (default 1), avatar and
			// nickname to PerfectDataActivity; any other value leaves this screen open.
			int key = intent.getIntExtra("login_type", 0);
			if (key == 0) {
				startActivity(new Intent(this, HomeActivity.class));
				finish();
			} else if (key == 1) {
				Intent intent1 = new Intent(this, PerfectDataActivity.class);
				intent1.putExtra("sex", intent.getIntExtra("sex", 1));
				intent1.putExtra("avatar", intent.getStringExtra("avatar"));
				intent1.putExtra("nickname", intent.getStringExtra("nickname"));
				startActivity(intent1);
				finish();
			}
		}
	}
	/**
	 * Kept only in memory, so a partly finished tap sequence is lost when the activity is
	 * recreated.
	 */
	private int clickCount = 0;
}
