/*
 * Binds to NetService for one numeric service type and holds what that binding shares: the remote
 * service messenger, the bound flag and a reply messenger. NetServiceConnection fills in the
 * service messenger once the binder arrives and sends the type's start message. bind must come
 * before unbind, and clear simply binds again. Replies from the service reach NetServiceHandler
 * through replyMessenger.
 */
package com.evdaza.myosotis.push;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class NetServiceClient
{
    private Context context;
    
    int serviceType;
    
    private ServiceConnection connection;
    
    private boolean bound;
    
    /**
     * Stays null until onServiceConnected runs and goes back to null on disconnect; unbind skips
     * its message while it is null.
     */
    Messenger service = null;
    
    /**
     * Built when the client is created; only types 100 and 101 attach it as replyTo so the service
     * can answer.
     */
    final Messenger replyMessenger = new Messenger(new NetServiceHandler(this));
    
    public NetServiceClient(Context context, int serviceType)
    {
        this.connection = new NetServiceConnection(this);
        this.context = context;
        this.serviceType = serviceType;
    }
    
    public void bind()
    {
        Intent intent = new Intent(context, NetService.class);
        // BIND_AUTO_CREATE starts NetService if it is not running; the bound flag is set without
        // checking what bindService returns.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        bound = true;
    }
    
    public void clear()
    {
        bind();
    }
    
    public void unbind()
    {
        // Types 100 and 101 send message 2 before unbinding, 102 and 103 only unbind.
        switch(serviceType)
        {
            case 100:
            case 101:
                // The bound check turns a second unbind into a no-op, and any serviceType outside
                // 100 to 103 never unbinds here.
                if(bound)
                {
                    if(service!=null)
                    {
                        try
                        {
                            Message msg = Message.obtain(null, 2);
                            msg.replyTo = replyMessenger;
                            msg.arg1 = serviceType;
                            service.send(msg);
                        }catch(RemoteException e){}
                    }
                    context.unbindService(connection);
                    bound = false;
                }
                break;
            case 102:
            case 103:
                if(bound)
                {
                    context.unbindService(connection);
                    bound = false;
                }
                break;
        }
    }
}
