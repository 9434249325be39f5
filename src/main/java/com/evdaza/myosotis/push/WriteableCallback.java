/*
 * Logs when the socket reports it can take more writes, and does nothing else.
 */
package com.evdaza.myosotis.push;

import com.evdaza.myosotis.util.CommonUtils;

class WriteableCallback implements com.koushikdutta.async.callback.WritableCallback {
    final ConnectCallback connectCallback;

    WriteableCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onWriteable() {
        CommonUtils.logDebug("setWriteableCallback");
    }
}
