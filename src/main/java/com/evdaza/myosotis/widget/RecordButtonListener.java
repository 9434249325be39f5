/*
 * Callback notified with the RecordButton when recording starts and when it ends.
 */
package com.evdaza.myosotis.widget;

public interface RecordButtonListener {

    void onRecordStart(RecordButton recordButton);

    void onRecordEnd(RecordButton recordButton);
}
