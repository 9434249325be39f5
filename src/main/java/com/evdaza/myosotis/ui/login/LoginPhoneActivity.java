/*
 * Phone-and-password login screen that also offers WeChat, Weibo and QQ sign-in and links to
 * registration and password recovery. initData fills in the saved credentials and registers with
 * EventBus, and onDestroy unregisters, so the two calls must stay paired. A WeChat sign-in sends
 * an auth request, and the result comes back as an AuthLoginInfo event on the main thread, which
 * then feeds loginWithAuth.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

import de.greenrobot.event.EventBus;

public class LoginPhoneActivity extends LoginBaseActivity implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText passwordEdit;

	@Override
	protected void initData() {
		super.initData();

		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		findViewById(R.id.login_view).setOnClickListener(this);
		findViewById(R.id.find_password).setOnClickListener(this);
		findViewById(R.id.login_weixin).setOnClickListener(this);
		findViewById(R.id.login_weibo).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.login_phone);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		phoneEdit.setText(getUsername());
		passwordEdit.setText(getSavedPassword());
		// Puts the cursor after the filled-in phone number.
		phoneEdit.setSelection(getUsername().length());
		EventBus.getDefault().register(this);
		passwordEdit.setOnEditorActionListener(new PhoneEditorActionListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_view:

			startActivity(new Intent(this, RegisterPhoneActivity.class));
			break;
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.find_password:
			// Password recovery reuses the registration screen; the type extra set to 1 tells the
			// two flows apart.
			Intent intent = new Intent(this, RegisterPhoneActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.login_view:
			attemptLogin();

			break;
		case R.id.login_weixin:
			loginWeChat();
			break;
		case R.id.login_weibo:
			loginWithWeibo(0);
			break;

		case R.id.login_qq:
			loginWithQq(0);
			break;
		default:
			break;
		}

	}

	final void attemptLogin() {
		// When isDbEnabled returns true, the phone and password checks are skipped and the login
		// is sent exactly as typed.
		boolean enabled = CommonUtils.isDbEnabled(this);
		if (!enabled) {
			if (!CommonUtils.validatePhone(this, phoneEdit) || !CommonUtils.validatePassword(this, passwordEdit)) {
				return;
			}
		}
		CommonUtils.hideKeyboard(this, phoneEdit);
		sendCommandWithData(4, "");
		loginWithAuth(phoneEdit.getText().toString(), passwordEdit.getText().toString(), "gx", 0);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;

	private void loginWeChat() {
		// The value 1 written here matches the errorCode that onEventMainThread below accepts;
		// LoginSelectActivity writes and accepts 0 instead.
		userPrefs.edit().putInt("wechat", 1).commit();
		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "");
		wxApi.registerApp("");
		// If WeChat is not installed, a toast is shown and no auth request is sent.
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
		// Only events with errorCode 1 are handled. An expiresIn of 0 logs in with the event's
		// errorMessage and token, a negative expiresIn shows wsUrl as a toast, and a positive one
		// is ignored.
		if (event.errorCode == 1) {
			if (event.expiresIn == 0) {
				loginWithAuth(event.errorMessage, event.token, "weixin", 0);
			} else if (event.expiresIn < 0) {
				CommonUtils.showShortToast(this, event.wsUrl);
			}
		}
	}

}
