/*
 * Handles each text frame: "q" answers the last heartbeat ping by setting pongReceived, and any
 * other text goes to a new PushDispatcher to be parsed on the packet thread.
 */
package com.evdaza.myosotis.push;

import com.evdaza.myosotis.util.CommonUtils;
import com.koushikdutta.async.http.WebSocket;

class MessageCallback implements WebSocket.StringCallback {
    final ConnectCallback connectCallback;

    MessageCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onStringAvailable(String s) {
        CommonUtils.logDebug(s);
        if (s.equals("q")) {
            connectCallback.manager.pongReceived = true;
        } else {
            PushDispatcher dispatcher = new PushDispatcher();
            dispatcher.submit(s);
        }
    }
}
