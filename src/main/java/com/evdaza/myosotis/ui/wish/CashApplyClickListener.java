/*
 * Submit handler for the withdrawal password dialog of ExtractionCashActivity. It rejects an empty
 * password. Otherwise it builds the cash_apply/create parameters from the Alipay or bank fields
 * chosen by payType, sends them through a CashApplyCallback, and dismisses the dialog without
 * waiting for the reply.
 */
package com.evdaza.myosotis.ui.wish;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.util.CommonUtils;

class CashApplyClickListener implements View.OnClickListener {

	final ExtractionCashActivity activity;

	final EditText passwordInput;

	CashApplyClickListener(ExtractionCashActivity activity, EditText passwordInput) {
		this.activity = activity;
		this.passwordInput = passwordInput;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(passwordInput.getText().toString())) {
			CommonUtils.showShortToast(activity, "提现密码不能为空");
		} else {
			CashApplyCallback callback = new CashApplyCallback(this, activity);
			RequestParams params = new RequestParams();
			// Any payType other than 0 is sent as a bank transfer with type 2, while
			// CashApplyCallback saves the bank fields only for payType 1.
			if (activity.payType == 0) {
				params.put("alipay_account", activity.alipayAccountInput.getText().toString());
				params.put("user_name", activity.alipayNameInput.getText().toString());
				params.putInt("type", 1);
			} else {
				params.put("bank_name", activity.bankNameInput.getText().toString());
				params.put("bank_no", activity.bankCardInput.getText().toString());
				params.put("user_name", activity.bankHolderInput.getText().toString());
				params.putInt("type", 2);
			}
			// The amount goes out as raw text, and CashApplyCallback later parses the same field
			// as an integer.
			params.put("amount", activity.amountInput.getText().toString());
			params.put("password", passwordInput.getText().toString());
			callback.request("/v1/cash_apply/create", params, activity, null);
			activity.passwordDialog.dismiss();
		}
	}
}
