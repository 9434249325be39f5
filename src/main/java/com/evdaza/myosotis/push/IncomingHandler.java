/*
 * Handles messages sent to NetService's Messenger on the thread that built it. Codes 1 and 3
 * register a client by arg1 and replyTo, 2 removes one, 3 also saves a token and connects, 4
 * disconnects without reconnecting, and 5 clears notifications.
 */
package com.evdaza.myosotis.push;

import android.os.Handler;
import android.os.Message;

import com.evdaza.myosotis.util.NotificationHelper;

class IncomingHandler extends Handler {
    final NetService service;

    IncomingHandler(NetService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ClientRecord record = new ClientRecord(service);
                record.replyTo = msg.replyTo;
                record.clientId = msg.arg1;
                // Registering the same arg1 twice adds two records.
                service.clients.add(record);
                break;
            case 2:
                for (ClientRecord client : service.clients)
                    if (client.clientId == msg.arg1) {
                        service.clients.remove(client);
                        // Leaving the loop right after remove avoids the iterator's concurrent
                        // modification error, so only the first matching record is removed.
                        break;
                    }
                break;
            case 3:
                String ws = msg.getData().getString("token");
                record = new ClientRecord(service);
                record.replyTo = msg.replyTo;
                record.clientId = msg.arg1;
                service.clients.add(record);
                service.saveAndConnect(ws);
                break;

            case 4:
                service.disconnect();
                break;
            case 5:
                NotificationHelper.getInstance().clearNotifications();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
