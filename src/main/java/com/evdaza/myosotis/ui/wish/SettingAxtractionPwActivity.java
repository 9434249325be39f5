/*
 * Form for setting the cash-apply password from a phone number, an SMS code and a new password.
 * Tapping setting_repeat validates the phone and posts it to /v1/cash_apply/sendmsg. The action
 * bar's right view requires a non-empty code and password, then posts both to
 * /v1/cash_apply/checkcode. The keyboard opens on the phone field at setup and is hidden again in
 * finish.
 */
package com.evdaza.myosotis.ui.wish;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

public class SettingAxtractionPwActivity extends BaseActivity implements View.OnClickListener{

	private EditText phoneEdit,codeEdit,passwordEdit;
	TextView  repeatView;
	SmsCountDownTimer countDownTimer = null;
	
	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.activity_setting_axtraction_pw);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		
		phoneEdit  = (EditText) findViewById(R.id.setting_phone);
		codeEdit   = (EditText) findViewById(R.id.setting_code);
		passwordEdit = (EditText) findViewById(R.id.setting_password);
		repeatView = (TextView) findViewById(R.id.setting_repeat);
		
		// The timer is created only once, for 60,000 ms with a tick every 1,000 ms, and is bound
		// to the resend view.
		if(countDownTimer==null){
			countDownTimer = new SmsCountDownTimer(this, 60*1000, 1000, repeatView);
		}
		repeatView.setOnClickListener(this);
		CommonUtils.showKeyboard(this, phoneEdit);
	}
	@Override
	public void finish() {
		// Hiding the keyboard before finishing keeps it from staying open over the previous
		// screen.
		CommonUtils.hideKeyboard(this, phoneEdit);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.actionbar_right_view:
			// Each empty field shows a toast, and break leaves the switch so no request is sent.
			if(TextUtils.isEmpty(codeEdit.getText().toString())){
				CommonUtils.showShortToast(this, "验证码不能为空");
				break;
			}
			if(TextUtils.isEmpty(passwordEdit.getText().toString())){
				CommonUtils.showShortToast(this, "提现密码不能为空");
				break;
			}
			ApiRequest<BaseBean> api = new SetPasswordCallback(this, this);
			RequestParams params = new RequestParams();
			params.put("checkcode", codeEdit.getText().toString());
			params.put("password", passwordEdit.getText().toString());
			api.request("/v1/cash_apply/checkcode", params, this, null);
			break;
		case R.id.setting_repeat:
			// An invalid phone number stops the SMS request here.
			if(!CommonUtils.validatePhone(this,phoneEdit))break;
			ApiRequest<BaseBean> api2 = new SendCodeCallback(this,this);
			RequestParams params2 =new RequestParams();
			params2.put("phone", phoneEdit.getText().toString());
			api2.request("/v1/cash_apply/sendmsg", params2, this, null);
			break;
		}
	
	}
}
