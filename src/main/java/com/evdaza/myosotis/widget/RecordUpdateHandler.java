/*
 * Calls the button's updateVolumeIcon for every message, whatever it contains, on the thread whose
 * looper the handler was created on.
 */
package com.evdaza.myosotis.widget;

import android.os.Handler;
import android.os.Message;

class RecordUpdateHandler extends Handler
{

	final RecordButton recordButton;

	RecordUpdateHandler(RecordButton recordButton)
	{
		super();
		this.recordButton=recordButton;
	}
	
	@Override
	public void handleMessage(Message msg) {
		recordButton.updateVolumeIcon();
	}
}
