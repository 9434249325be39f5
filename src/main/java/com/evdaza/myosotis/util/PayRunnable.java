/*
 * Runs a PayTask with a RewardDialog's payment string and hands the returned result string to the
 * dialog's handler as message 1, which PayHandler parses.
 */
package com.evdaza.myosotis.util;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final RewardDialog host;
	final String payInfo;

	PayRunnable(RewardDialog rewardDialog, String str) {
		super();
		host = rewardDialog;
		payInfo = str;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask((Activity) host.context);

		String result = payTask.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		host.handler.sendMessage(msg);
	}
}
