package com.evdaza.myosotis.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

import a.a.a.c_2;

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
		phoneEdit.setText(initPhotoProxy());
		passwordEdit.setText(getSavedPassword());
		phoneEdit.setSelection(initPhotoProxy().length());
		c_2.a().a(this);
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
		boolean enabled = CommonUtils.isDbEnabled(this);
		if (!enabled) {
			if (!CommonUtils.validatePhone(this, phoneEdit) || !CommonUtils.validatePassword(this, passwordEdit)) {
				return;
			}
		}
		CommonUtils.hideKeyboard(this, phoneEdit);
		sendCommandWithData(4, "");
		loginWithAuth(phoneEdit.getText().toString(), passwordEdit.getText().toString(), "", 0);
	}

	@Override
	protected void onDestroy() {
		c_2.a().b(this);
		super.onDestroy();
	}

	private com.tencent.mm.sdk.g.a_2 wxApi;

	private void loginWeChat() {
		userPrefs.edit().putInt("wechat", 1).commit();
		wxApi = com.tencent.mm.sdk.g.e.a(this, "");
		wxApi.a("");
		if (!wxApi.a()) {
			CommonUtils.showShortToast(this, "");
			return;
		}
		com.tencent.mm.sdk.modelmsg.f req = new com.tencent.mm.sdk.modelmsg.f();
		req.c = "snsapi_userinfo";
		req.d = "";
		wxApi.a(req);
	}

	public void onEventMainThread(AuthLoginInfo event) {
		if (event.errorCode == 1) {
			if (event.expiresIn == 0) {
				loginWithAuth(event.errorMessage, event.token, "weixin", 0);
			} else if (event.expiresIn < 0) {
				CommonUtils.showShortToast(this, event.wsUrl);
			}
		}
	}

}
