package com.evdaza.myosotis.widget;

/**
 * Asks the GXProgressBar's handler for the next animation step while the drawn progress differs
 * from the target.
 */
class ProgressRunnable implements Runnable {

	final GXProgressBar progressBar;

	ProgressRunnable(GXProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void run() {
		if (progressBar.invalidateProgress != progressBar.progress) {
			progressBar.handler.sendEmptyMessage(0);
		}
	}
}
