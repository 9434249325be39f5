/*
 * Runs when the open websocket closes: it marks the shared ConnectionManager CLOSED, cancels both
 * of its pending runnables and, while shouldReconnect is still set, schedules reconnectTask after
 * retryDelayMs.
 */
package com.evdaza.myosotis.push;

import com.evdaza.myosotis.util.CommonUtils;

class ClosedCallback implements com.koushikdutta.async.callback.CompletedCallback {
    final ConnectCallback connectCallback;

    ClosedCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onCompleted(Exception e) {
        connectCallback.manager.setState(ConnectionState.CLOSED);

        connectCallback.manager.handler.removeCallbacks(connectCallback.manager.heartbeatTask);
        connectCallback.manager.handler.removeCallbacks(connectCallback.manager.reconnectTask);

        // Dropping the socket makes send and sendHeartbeat skip until ConnectCallback stores a new
        // one.
        connectCallback.manager.connection = null;
        if (connectCallback.manager.shouldReconnect)
            connectCallback.manager.handler.postDelayed(connectCallback.manager.reconnectTask, connectCallback.manager.retryDelayMs);

        CommonUtils.logDebug("setClosedCallback");
    }
}
