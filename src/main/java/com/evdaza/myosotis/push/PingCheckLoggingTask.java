/*
 * Either reopens the manager's connection or sends a heartbeat, logging which branch it took.
 */
package com.evdaza.myosotis.push;

import com.evdaza.myosotis.util.CommonUtils;

class PingCheckLoggingTask implements Runnable
{
    final ConnectionManager manager;
    
    PingCheckLoggingTask(ConnectionManager manager)
    {
        this.manager = manager;
    }
    
    public void run()
    {
        // A null connection and a closed one are treated alike: both log a timeout and call
        // openConnection. Only an open connection gets sendHeartbeat.
        if(manager.connection!=null)
        {
            if(!manager.connection.isOpen())
            {
                CommonUtils.logDebug("socket ping timeout and reconnect");
                manager.openConnection();
            }else{
                CommonUtils.logDebug("socket ping ");
                manager.sendHeartbeat();
            }	
        }else{
            CommonUtils.logDebug("socket ping timeout and reconnect");
            manager.openConnection();
        }
    }
}
