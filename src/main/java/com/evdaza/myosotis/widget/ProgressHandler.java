package com.evdaza.myosotis.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Steps a GXProgressBar's drawn progress one unit toward its target and schedules the next step
 * until the two meet.
 */
class ProgressHandler extends Handler {

	final GXProgressBar progressBar;

	ProgressHandler(GXProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void handleMessage(Message msg) {
		int current = progressBar.invalidateProgress;
		int target = progressBar.progress;
		if (current < target) {
			progressBar.setProgressInvalidate(current + 1);
		} else if (current > target) {
			progressBar.setProgressInvalidate(current - 1);
		}
		if (progressBar.invalidateProgress != target) {
			postDelayed(progressBar.progressRunnable, 10);
		}
	}
}
