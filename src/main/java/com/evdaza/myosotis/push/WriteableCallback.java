package com.evdaza.myosotis.push;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * Registered on the socket but only logs. Nothing else reacts to this event.
 */
class WriteableCallback implements com.b.a.a.h {
    final ConnectCallback connectCallback;

    WriteableCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void a() {
        CommonUtils.logDebug("setWriteableCallback");
    }
}
