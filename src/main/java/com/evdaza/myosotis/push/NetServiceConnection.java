/*
 * Handles the binding callbacks for one NetServiceClient. It wraps the binder as the client's
 * service messenger and sends that client's start message. Because it writes client.service
 * directly, the client's unbind can only send its stop message between a connect and a disconnect.
 */
package com.evdaza.myosotis.push;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evdaza.myosotis.UserSession;

class NetServiceConnection implements ServiceConnection
{
    final NetServiceClient client;
    
    NetServiceConnection(NetServiceClient client)
    {
        this.client = client;
    }
    
    /**
     * Wraps the binder in a Messenger, then sends one start message picked by serviceType: 100
     * sends what 1, 101 sends what 3 with the push URL, 102 sends what 4, and 103 sends what
     * 5. Only 100 and 101 attach replyMessenger for answers.
     */
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        client.service = new Messenger(service);
        // A RemoteException from send is swallowed, so the client stays bound even if no start
        // message was delivered.
        try
        {
            switch(client.serviceType)
            {
                case 100:
                {
                    Message msg = Message.obtain(null, 1);
                    msg.replyTo = client.replyMessenger;
                    msg.arg1 = 100;
                    client.service.send(msg);
                    break;
                }
                case 101:
                {
                    Bundle bundle = new Bundle();
                    // The token is read from the session at connect time, so a token that changes
                    // later is only sent on the next bind.
                    bundle.putString("token", UserSession.getInstance().getPushToken());
                    Message msg = Message.obtain(null, 3);
                    msg.arg1 = 101;
                    msg.setData(bundle);
                    msg.replyTo = client.replyMessenger;
                    client.service.send(msg);
                    break;
                }
                case 102:
                {
                    Message msg = Message.obtain(null, 4);
                    client.service.send(msg);
                    break;
                }
                case 103:
                {
                    Message msg = Message.obtain(null, 5);
                    client.service.send(msg);
                    // Type 103 is one-shot: bind already set bound, so this unbind takes the
                    // branch that only calls unbindService.
                    client.unbind();
                    break;
                }
            }
        }catch(RemoteException e){}
    }
    
    public void onServiceDisconnected(ComponentName name)
    {
        // A disconnect leaves the client's bound flag true, so a later unbind still calls
        // unbindService.
        client.service = null;
    }
}
