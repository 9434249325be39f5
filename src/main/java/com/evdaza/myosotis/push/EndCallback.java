/*
 * Logs when the socket signals its end; reconnect handling happens in ClosedCallback, not here.
 */
package com.evdaza.myosotis.push;

import com.evdaza.myosotis.util.CommonUtils;

class EndCallback implements com.koushikdutta.async.callback.CompletedCallback {
    final ConnectCallback connectCallback;

    EndCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onCompleted(Exception e) {
        CommonUtils.logDebug("setEndCallback");
    }
}
