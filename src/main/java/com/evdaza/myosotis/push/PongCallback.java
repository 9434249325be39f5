package com.evdaza.myosotis.push;

import com.evdaza.myosotis.util.CommonUtils;
import com.b.a.c.bv;

/**
 * Only logs. Heartbeat replies are tracked through "q" in MessageCallback, not here.
 */
class PongCallback implements bv {
    final ConnectCallback connectCallback;

    PongCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void a(String s) {
        CommonUtils.logDebug("onPongReceived:" + s);
    }
}
