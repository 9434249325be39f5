/*
 * Holds one bound client's id and reply messenger, as registered by IncomingHandler.
 */
package com.evdaza.myosotis.push;

import android.os.Messenger;

class ClientRecord {
    final NetService service;
    int clientId;
    Messenger replyTo;

    ClientRecord(NetService service) {
        this.service = service;
    }
}
