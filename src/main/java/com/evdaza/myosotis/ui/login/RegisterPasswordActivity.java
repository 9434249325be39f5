/*
 * Code-and-password step used both for registering (type 0) and for resetting a password (type 1),
 * with the type read from the launching intent. It runs a 60-second countdown on the resend view.
 * submit sends either a register request or a reset request through its callbacks. The resend view
 * calls a different code-sending endpoint for each type.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.AuthLogin;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

public class RegisterPasswordActivity extends LoginBaseActivity implements
		View.OnClickListener {
	private EditText codeEdit;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			// Without an intent, type keeps its default of 0, the register flow.
			type = intent.getIntExtra("type", 0);
		}
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title)).setText(type == 0 ? ""
				: "");
		((TextView) findViewById(R.id.actionbar_right_view)).setText(type == 0 ? "注册"
				: "完成");
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.login_code);
		passwordEdit = (EditText) findViewById(R.id.login_password);

		repeatView = (TextView) findViewById(R.id.login_repeat);
		// The timer is created once, with 60-second length, 1-second ticks and repeatView. The
		// resend view is disabled right away.
		if (countDownTimer == null) {
			countDownTimer = new CodeCountDownTimer(this, 60000L,
					1000L, repeatView);
		}
		countDownTimer.start();
		repeatView.setEnabled(false);
		repeatView.setOnClickListener(this);
		// The divider is a quarter of the screen width and 1 dp tall; on a screen 1080 pixels wide
		// it is 270 pixels.
		findViewById(R.id.item_line)
				.setLayoutParams(
						new FrameLayout.LayoutParams(
								getResources().getDisplayMetrics().widthPixels / 4,
								CommonUtils.dpToPx(1.0F, this),
								Gravity.CENTER_VERTICAL));
		findViewById(R.id.login_nextstep).setOnClickListener(this);
		// In reset mode the next-step layout and its text are hidden, and the keyboard opens on
		// the code field.
		if (type == 1) {
			findViewById(R.id.login_nextstep_layout)
					.setVisibility(View.GONE);
			findViewById(R.id.login_nextstep_textview).setVisibility(View.GONE);
			CommonUtils.showKeyboard(this, codeEdit);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the action bar's right view and the next-step button submit.
		case R.id.actionbar_right_view:
		case R.id.login_nextstep:
			submit();
			break;
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.login_repeat:
			
			ApiRequest<BaseBean> callback = new SendCodeCallback2(
					this, this);
			RequestParams params = new RequestParams();
			params.put("phone", getIntent().getStringExtra("phone"));
			// Register mode uses /v1/auth/sendcode and reset mode uses /v1/password/sendresetmsg,
			// both with the phone number from the intent.
			if (type == 0) {
				callback.request("/v1/auth/sendcode", params, this, null);
			} else {
				callback.request("/v1/password/sendresetmsg", params, this, null);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void finish() {
		// Closes the soft keyboard used for the code field before the activity goes away.
		CommonUtils.hideKeyboard(this, codeEdit);
		super.finish();
	}

	private void submit() {
		// An empty code only shows a toast; otherwise the request is sent only when
		// validatePassword accepts the password.
		if (TextUtils.isEmpty(codeEdit.getText().toString())) {
			CommonUtils.showShortToast(this, "");
		} else if (CommonUtils.validatePassword(this, passwordEdit)) {

			if (type == 0) {
				ApiRequest<AuthLogin> callback = new RegisterCallback(this,
						this);
				RequestParams params = new RequestParams();
				params.put("phone", getIntent().getStringExtra("phone"));
				params.put("checkcode", codeEdit.getText().toString());
				params.put("password", passwordEdit.getText().toString());
				params.put("model", AppConfig.getInstance().getModel());
				params.put("", AppConfig.getInstance().getDeviceExtra());
				params.put("marketing_channel_id", AppConfig.getInstance().getChannelId());
				params.put("version", AppConfig.getInstance().getVersion());
				// Besides phone, code and password, registration sends device and build details
				// from AppConfig, with device_type fixed at 2.
				params.put("device_type", 2);
				params.put("device_id", AppConfig.getInstance().getDeviceId());
				callback.request("/v1/auth/register", params, this, "");
			} else {
				ApiRequest<BaseBean> callback = new ResetPasswordCallback(
						this, this);
				RequestParams params = new RequestParams();
				params.put("phone", getIntent().getStringExtra("phone"));
				params.put("checkcode", codeEdit.getText().toString());
				params.put("newpassword", passwordEdit.getText().toString());
				callback.request("/v1/password/resetbyphone", params, this, null);
			}

		}
	}

	EditText passwordEdit;
	private TextView repeatView;
	private CodeCountDownTimer countDownTimer = null;
	/**
	 * Any value other than 0 takes the reset branches, but only exactly 1 hides the next-step
	 * views.
	 */
	private int type = 0;
}
