/*
 * Runs the same check as PingCheckLoggingTask without logging: it reopens a null or closed
 * connection and otherwise sends a heartbeat.
 */
package com.evdaza.myosotis.push;

class PingCheckTask implements Runnable
{
    final ConnectionManager manager;
    
    PingCheckTask(ConnectionManager manager)
    {
        this.manager = manager;
    }
    
    public void run()
    {
        if(manager.connection!=null)
        {
            if(!manager.connection.isOpen())
                manager.openConnection();
            else
                manager.sendHeartbeat();
        }else
            manager.openConnection();
    }
}
