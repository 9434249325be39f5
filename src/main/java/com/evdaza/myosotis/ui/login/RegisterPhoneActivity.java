/*
 * Phone entry screen for registration (mode 0) and password reset (mode 1), with the mode taken
 * from the "type" extra. Submitting validates the number and shows a confirmation dialog. The
 * dialog's positive button hands off to SendCodeClickListener, which picks the endpoint by mode
 * and reads mode and phoneInput back from this activity.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * 注册输入手机activity
 */
public class RegisterPhoneActivity extends LoginBaseActivity implements
		OnClickListener {
	/**
	 * Package-private so SendCodeClickListener and the code callbacks can read it; stays 0 when
	 * the intent has no "type" extra.
	 */
	int mode = 0;
	EditText phoneInput;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			mode = intent.getIntExtra("type", 0);
		}
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		findViewById(R.id.login_nextstep).setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.login_phone);
		((TextView) findViewById(R.id.actionbar_right_view))
				.setText(mode == 0 ? "登录" : "下一步");
		((TextView) findViewById(R.id.actionbar_title))
				.setText(mode == 0 ? "新用户注册" : "重置密码");
		// Reset mode hides the next-step button and its hint texts and opens the keyboard. The
		// right action-bar button then submits instead of closing the screen.
		if (mode == 1) {
			findViewById(R.id.login_nextstep_layout).setVisibility(View.GONE);
			findViewById(R.id.login_nextstep_textview).setVisibility(View.GONE);
			findViewById(R.id.register_phone_textview).setVisibility(View.GONE);
			CommonUtils.showKeyboard(this, phoneInput);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_right_view:
			if (mode == 1) {
				submitPhone();
			} else {
				finish();
			}
			break;
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.login_nextstep:
			submitPhone();
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Every exit path runs through finish, so the keyboard is always hidden before the screen
		// closes.
		CommonUtils.hideKeyboard(this, phoneInput);
		super.finish();
	}

	private void submitPhone() {
		// Stops here when validatePhone rejects the input; no dialog is shown and nothing is sent.
		if (!CommonUtils.validatePhone(this, phoneInput)) {
			return;
		}
		DialogParams dialogParams = new DialogParams();
		dialogParams.setTitle("确认手机号码");
		dialogParams.setMessage("我们将发送验证码到该手机:\r"
				+ phoneInput.getText().toString());
		dialogParams.setPositiveListener(new SendCodeClickListener(this));
		// 2: show the confirmation dialog
		sendCommandWithData(2, dialogParams);
	}
}
