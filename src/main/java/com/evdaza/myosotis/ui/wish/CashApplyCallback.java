/*
 * Completes a withdrawal request sent by CashApplyClickListener. On success it saves the payout
 * details the user typed to the activity's preferences, lowers the session balance by the
 * requested amount, posts a type 115 HomeEvent, shows a confirmation and closes
 * ExtractionCashActivity. On failure it only shows the server message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;

class CashApplyCallback extends ApiRequest<BaseBean> {

	final CashApplyClickListener parentListener;

	CashApplyCallback(CashApplyClickListener parentListener, Context context) {
		super(context);
		this.parentListener = parentListener;
	}

	@Override
	protected void onSuccess(BaseBean response) {
		super.onSuccess(response);
		// payType 0 saves the Alipay fields and 1 the bank fields; any other value saves neither,
		// though "paytype" is still stored below.
		if (parentListener.activity.payType == 0) {
			parentListener.activity.prefs.edit().putString("AlipayAccount",
					parentListener.activity.alipayAccountInput.getText().toString()).commit();
			parentListener.activity.prefs.edit().putString("AlipayName",
					parentListener.activity.alipayNameInput.getText().toString()).commit();
		} else if (parentListener.activity.payType == 1) {
			parentListener.activity.prefs.edit().putString("BankName",
					parentListener.activity.bankNameInput.getText().toString()).commit();
			parentListener.activity.prefs.edit().putString("BankCardNo",
					parentListener.activity.bankCardInput.getText().toString()).commit();
			parentListener.activity.prefs.edit().putString("BankNickname",
					parentListener.activity.bankHolderInput.getText().toString()).commit();
		}
		parentListener.activity.prefs.edit().putInt("paytype", parentListener.activity.payType).commit();
		// amountInput is read again after the reply, so it must still hold the amount that was
		// sent; a balance of 100 and an amount of 30 leave 70.
		UserSession.getInstance().getUserInfo().setBalance(UserSession.getInstance().getUserInfo().balance -
				Integer.valueOf(parentListener.activity.amountInput.getText().toString()));
		HomeEvent event = new HomeEvent();
		event.type = 115;
		de.greenrobot.event.EventBus.getDefault().post(event);
		CommonUtils.showShortToast(parentListener.activity, "提现成功,工作人员将在3个工作日内处理该申请,请耐心等待。");
		parentListener.activity.finish();
	}

	@Override
	protected void onFailure(int errno, String errmsg) {
		super.onFailure(errno, errmsg);
		CommonUtils.showShortToast(parentListener.activity, errmsg);
	}
}
