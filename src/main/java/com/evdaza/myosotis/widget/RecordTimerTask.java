/*
 * Loops on the calling thread while the button's touchState is 1, sleeping 100 ms per pass. Each
 * pass that is not cancelled sets volume to a random value in [0, 12000) and sends message 1 to
 * the button's handler.
 */
package com.evdaza.myosotis.widget;

class RecordTimerTask implements Runnable 
{
	final RecordButton recordButton;

	RecordTimerTask(RecordButton recordButton)
	{
		super();
		this.recordButton=recordButton;
	}
	
	@Override
	public void run() {
		while (recordButton.touchState == 1) {
			try {
				Thread.sleep(100);
				if (!recordButton.cancelled) {
					recordButton.volume = Math.random() * 12000;
					recordButton.handler.sendEmptyMessage(1);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
