/*
 * Logs each arrival of raw data on the socket and discards the bytes; ConnectCallback registers
 * one of these for each opened connection.
 */
package com.evdaza.myosotis.push;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.evdaza.myosotis.util.CommonUtils;

class DataCallback implements com.koushikdutta.async.callback.DataCallback {
    final ConnectCallback connectCallback;

    DataCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onDataAvailable(DataEmitter am, ByteBufferList aj) {
        CommonUtils.logDebug("setDataCallback");
    }
}
