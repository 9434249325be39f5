/*
 * Handler that turns message code 1 into MIN_TIME and any other code into MAX_TIME, and passes it
 * to the owning session's timeListener if one is set.
 */
package com.evdaza.myosotis.audio;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler
{
	final TimedSession owner;
	
	TimerHandler(TimedSession owner) 
	{
		this.owner = owner;
	}
	
    public void handleMessage(Message msg) 
    {
		TimeLimit limit = (msg.what == 1) ? TimeLimit.MIN_TIME : TimeLimit.MAX_TIME;
		if (owner.timeListener != null)
			owner.timeListener.onLimit(limit);
    }
}
