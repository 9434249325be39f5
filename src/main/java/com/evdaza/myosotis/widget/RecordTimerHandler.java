/*
 * Counts seconds of recording. Each handled message, while the button's recorder is still
 * recording, increments count and schedules message 1 one second later through the button's
 * timeHandler, so the chain stops on its own once recording ends. reset clears the count before a
 * new recording.
 */
package com.evdaza.myosotis.widget;

import android.os.Handler;
import android.os.Message;

final class RecordTimerHandler extends Handler {
    int count = 0;

    final RecordButton recordButton;

    RecordTimerHandler(RecordButton recordButton) {
        this.recordButton = recordButton;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Counts recorded seconds while the recorder is running
        if (recordButton.recorder.isRecording()) {
            this.count++;
            recordButton.timeHandler.sendMessageDelayed(
                    recordButton.timeHandler.obtainMessage(1), 1000);
        }
    }

    public void reset() {
        this.count = 0;
    }

    public int getCount() {
        return this.count;
    }
}
