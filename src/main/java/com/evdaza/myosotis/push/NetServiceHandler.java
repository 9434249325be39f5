/*
 * Receives replies sent to the client's replyMessenger; it handles no message codes itself and
 * passes each one to Handler's default.
 */
package com.evdaza.myosotis.push;

import android.os.Handler;
import android.os.Message;

class NetServiceHandler extends Handler
{
    final NetServiceClient client;
    
    NetServiceHandler(NetServiceClient client)
    {
        this.client = client;
    }
    
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            default:
                super.handleMessage(msg);
        }
    }
}
