/*
 * Drives the playback progress bar of VoiceRecordFragment. Each type 1 message handled while
 * AudioPlayer is active adds one to progress and posts the next message a second later.
 */
package com.evdaza.myosotis.ui.find;

import android.os.Handler;
import android.os.Message;

import com.evdaza.myosotis.audio.AudioPlayer;

class ProgressHandler extends Handler
{
    int progress = 0;
    final VoiceRecordFragment fragment;

    ProgressHandler(VoiceRecordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (AudioPlayer.getInstance().isActive())
        {
            progress++;
            fragment.progressBar.setProgress(progress);
            fragment.progressHandler.sendMessageDelayed(fragment.progressHandler.obtainMessage(1),
                    1000);
        }
    }

    /**
     * Zeroes the counter and the bar but leaves queued messages alone, so callers remove type 1
     * messages first.
     */
    public void reset()
    {
        progress = 0;
        fragment.progressBar.setProgress(0);
    }
}
