/*
 * Handles messages that carry a payment result for a RewardDialog, on the thread whose Looper was
 * current when the handler was created. Message 1 holds the raw result string from PayRunnable,
 * and message 2 holds a check result that is shown as a toast.
 */
package com.evdaza.myosotis.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.wish.AlipayResult;

import de.greenrobot.event.EventBus;

class PayHandler extends Handler {
	final RewardDialog owner;

	PayHandler(RewardDialog rewardDialog) {
		super();
		owner = rewardDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AlipayResult alipayResult = new AlipayResult((String) msg.obj);
			alipayResult.parseResult();
			String resultStatus = alipayResult.getResultStatus();

			if (TextUtils.equals(resultStatus, "9000")) {
				HomeEvent homeEvent = new HomeEvent();
				// Reward type 4 maps to event type 116 and any other reward type maps to 117, and
				// the event also carries the dialog's target id.
				homeEvent.type = owner.rewardType == 4 ? 116 : 117;
				homeEvent.arg1 = owner.targetId;
				EventBus.getDefault().post(homeEvent);

			CommonUtils.showToast(owner.context, "已赏!");	
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(owner.context, "支付结果确认中", 0).show();
			} else {
				Toast.makeText(owner.context, "支付失败", 0).show();
			}
			break;
		case 2:
			Toast.makeText(owner.context, "检查结果为：" + msg.obj, 0).show();
			break;
		}
	}
}
