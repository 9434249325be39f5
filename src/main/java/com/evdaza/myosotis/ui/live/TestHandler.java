/*
 * Handles message 1 by adding twenty favors to the activity's FavorLayout, then schedules the same
 * message again two seconds later, so the loop repeats until the activity removes it.
 */
package com.evdaza.myosotis.ui.live;

import android.os.Handler;
import android.os.Message;

class TestHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			for(int i=0;i<20;i++){
				activity.favorLayout.addFavor();
			}
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1), 2000L);
			System.gc();
			break;
		default:
			break;
		}
	}

	TestHandler(final TestActivity activity) {
		this.activity = activity;
	}

	final TestActivity activity;
}
