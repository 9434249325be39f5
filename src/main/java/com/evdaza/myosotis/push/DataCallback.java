package com.evdaza.myosotis.push;

import com.b.a.aj;
import com.b.a.am;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Only logs. Pushes are handled through MessageCallback, not through this callback.
 */
class DataCallback implements com.b.a.a.e {
    final ConnectCallback connectCallback;

    DataCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void a(am am, aj aj) {
        CommonUtils.logDebug("setDataCallback");
    }
}
