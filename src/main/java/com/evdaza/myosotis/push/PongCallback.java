/*
 * Logs websocket-level pong frames; the heartbeat instead relies on the "q" text reply that
 * MessageCallback handles.
 */
package com.evdaza.myosotis.push;

import com.evdaza.myosotis.util.CommonUtils;
import com.koushikdutta.async.http.WebSocket;

class PongCallback implements WebSocket.PongCallback {
    final ConnectCallback connectCallback;

    PongCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onPongReceived(String s) {
        CommonUtils.logDebug("onPongReceived:" + s);
    }
}
