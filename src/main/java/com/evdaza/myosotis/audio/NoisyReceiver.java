package com.evdaza.myosotis.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops its session when audio output is about to become noisy (headphones unplugged).
 */
class NoisyReceiver extends BroadcastReceiver
{
	private final AudioSession session;
	
	NoisyReceiver(AudioSession session)
	{
		this.session = session;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (session.isActive())
			session.stop();
	}
}
