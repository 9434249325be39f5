/*
 * Completes the post-recording step of VoiceRecordFragment when the spinner started by
 * playRotateAnimation ends. If the minimum recording time was reached, it shows the duration and
 * the delete button and switches the record button to play. Otherwise it restores the microphone
 * icon and shows a too-short warning. Both branches make the record button clickable again and
 * hide the spinner.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.evdaza.myosotis.R;

class RotateAnimationListener implements Animation.AnimationListener
{
    final VoiceRecordFragment fragment;

    RotateAnimationListener(VoiceRecordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Skipped when the fragment is detached or its activity is finishing; the record button
        // then stays unclickable.
        if (fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()
                && fragment.isAdded())
        {
            if (fragment.minTimeReached)
            {
                TextView timeView = (TextView) fragment.rootView
                        .findViewById(R.id.voice_time);
                if (timeView != null)
                {
                    // The duration is shown as whole seconds followed by two apostrophes, e.g. 7
                    // gives 7''.
                    timeView.setText(fragment.voiceDuration + "''");
                }
                fragment.deleteButton.setVisibility(View.VISIBLE);
                fragment.timeText.setText("点击开始播放");
                fragment.recordButton.setImageResource(R.drawable.common_begin);
            }
            else
            {
                fragment.recordButton.setImageResource(R.drawable.common_mic);
                fragment.showToast("时间太短  录音失败");
                fragment.timeText.setText("点击开始录音");
            }
            fragment.recordButton.setClickable(true);
            fragment.hideRotateAnimation(fragment.loadingView);
        }
    }
}
