/*
 * Callback through which a player reports a reset and integer progress updates.
 */
package com.evdaza.myosotis.widget;

public interface PlayerCallback {
    void onReset();

    void onProgress(int progress);
}
