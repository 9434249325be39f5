/*
 * Counts recording seconds for VoiceRecordFragment. Each type 1 message handled while the recorder
 * is recording adds one, updates the time label and the progress bar, and reposts itself a second
 * later. The loop therefore ends by itself once recording stops.
 */
package com.evdaza.myosotis.ui.find;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.evdaza.myosotis.R;

class VoiceTimeHandler extends Handler
{
    TextView timeView;
    int seconds = 0;
    final VoiceRecordFragment fragment;

    VoiceTimeHandler(VoiceRecordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // The label is looked up lazily because the fragment's rootView exists only after
        // onCreateView.
        if (timeView == null)
        {
            timeView = (TextView) fragment.rootView
                    .findViewById(R.id.voice_time);
        }
        if (fragment.recorder.isRecording())
        {
            seconds++;
            timeView.setText(String.valueOf(seconds) + " ''");
            // The first tick fades the hidden label in over 300 ms; later ticks find it visible
            // and skip the animation.
            if (seconds > 0 && timeView.getVisibility() == View.INVISIBLE)
            {
                timeView.setVisibility(View.VISIBLE);
                AlphaAnimation mAlphaAnimation = new AlphaAnimation(0f, 1.0f);
                mAlphaAnimation.setDuration(300);
                timeView.startAnimation(mAlphaAnimation);
            }
            fragment.progressBar.setProgress(seconds);
            fragment.timeHandler.sendMessageDelayed(fragment.timeHandler.obtainMessage(1),
                    1000);
        }
    }

    public void reset()
    {
        // The label is cleared and hidden only when the count is already 0. A reset straight after
        // recording therefore leaves the final time on screen, while a later reset from delete
        // hides it.
        if (timeView != null && seconds == 0)
        {
            timeView.setText("0");
            timeView.setVisibility(View.INVISIBLE);
        }
        seconds = 0;
    }

    public int getSeconds()
    {
        return seconds;
    }
}
