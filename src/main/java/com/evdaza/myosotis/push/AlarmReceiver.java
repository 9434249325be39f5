/*
 * Receives broadcasts and compares each intent's action with a custom alarm action string.
 */
package com.evdaza.myosotis.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant avoids a NullPointerException when getAction returns
        // null.
        if("android.alarm.evdaza.action".equals(intent.getAction())){
        }
        
    }
    
    
        
}
