package com.evdaza.myosotis.ui.school;

/**
 * Closes the review activity unless it is already finishing. RandomPostCallback posts this after a
 * failed load.
 */
class FinishActivityRunnable implements Runnable {
	final RandomPostCallback callback;

	FinishActivityRunnable(RandomPostCallback callback2) {
		this.callback = callback2;
	}

	@Override
	public void run() {
		if (!this.callback.activity.isFinishing()) {
			this.callback.activity.finish();
		}
	}
}
