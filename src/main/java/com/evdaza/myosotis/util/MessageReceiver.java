/*
 * Turns four broadcast actions into HomeEvent objects posted on the default EventBus. Each action
 * copies different extras into the event and uses its own fallback value when an extra is missing;
 * any other action is ignored.
 */
package com.evdaza.myosotis.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import com.evdaza.myosotis.ui.home.HomeEvent;

public class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("message_received")){
			HomeEvent event = new HomeEvent();
			event.type = intent.getIntExtra("type", 102);
			event.flag=intent.getBooleanExtra("whether", true);
			EventBus.getDefault().post(event);
		}else if(intent.getAction().equals("post_event_received")){
			HomeEvent event = new HomeEvent();
			event.type = intent.getIntExtra("type", 108);
			// The post and lover actions both read their secondary code from the "type1" extra
			// into arg1, falling back to 4001.
			event.arg1=intent.getIntExtra("type1",4001);
			EventBus.getDefault().post(event);
		}else if(intent.getAction().equals("user_nb_update_received")){  //更新用户nb
			HomeEvent event = new HomeEvent();
			event.type = intent.getIntExtra("type", 0);
			event.text=intent.getStringExtra("content");
			EventBus.getDefault().post(event);
		}else if(intent.getAction().equals("lover_event_received")){
			HomeEvent event = new HomeEvent();
			event.type = intent.getIntExtra("type", 7);
			event.arg1=intent.getIntExtra("type1",4001);
			EventBus.getDefault().post(event);
		}
	}
}
