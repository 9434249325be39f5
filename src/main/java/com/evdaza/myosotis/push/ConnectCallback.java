/*
 * Receives the result of the websocket attempt started by ConnectionManager.openConnection, and
 * either schedules a retry or moves the manager to OPEN and hooks every socket callback to it.
 * Each callback is given this object so it can reach the shared manager.
 */
package com.evdaza.myosotis.push;

import com.evdaza.myosotis.util.CommonUtils;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

class ConnectCallback implements AsyncHttpClient.WebSocketConnectCallback {
    final ConnectionManager manager;

    ConnectCallback(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted(Exception e, WebSocket socket) {
        this.manager.connection = socket;

        // A null socket means the attempt failed; with shouldReconnect set and the default
        // retryDelayMs of 5000, reconnectTask runs five seconds later.
        if (manager.connection == null) {
            manager.handler.removeCallbacks(manager.heartbeatTask);
            manager.handler.removeCallbacks(manager.reconnectTask);
            if (manager.shouldReconnect)
                manager.handler.postDelayed(manager.reconnectTask, manager.retryDelayMs);

            return;
        }

        CommonUtils.logDebug("OPEN");
        // OPEN and pongReceived must both be set before sendHeartbeat, which only pings when both
        // hold; the first ping then goes out at once and heartbeatTask is rescheduled.
        manager.setState(ConnectionState.OPEN);
        manager.pongReceived = true;
        manager.sendHeartbeat();
        manager.handler.removeCallbacks(manager.reconnectTask);

        manager.connection.setStringCallback(new MessageCallback(this));

        manager.connection.setClosedCallback(new ClosedCallback(this));

        manager.connection.setEndCallback(new EndCallback(this));

        manager.connection.setWriteableCallback(new WriteableCallback(this));

        manager.connection.setDataCallback(new DataCallback(this));

        manager.connection.setPongCallback(new PongCallback(this));
    }

}
