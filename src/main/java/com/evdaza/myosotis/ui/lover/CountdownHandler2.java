/*
 * Drives the LoverSpaceActivity countdown progress bar with message 1, which recomputes progress,
 * refreshes it and reschedules itself every second.
 */
package com.evdaza.myosotis.ui.lover;

import android.os.Handler;
import android.os.Message;

class CountdownHandler2 extends Handler {
	final LoverSpaceActivity activity;

	CountdownHandler2(LoverSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (activity.progressBar != null && activity.remainingTime > 0) {
				// Elapsed share as a percentage. For example, sumTime 10000 and remainingTime 4000
				// give 6000/10000*100 = 60.
				activity.progress = (int) ((double) (activity.sumTime - activity.remainingTime) / activity.sumTime * 100);
				activity.refreshProgress();
				activity.remainingTime -= 1000;
			}
			// Reposts even when nothing changed, so the loop runs until its messages are removed.
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1), 1000);
			break;
		}
	}
}
