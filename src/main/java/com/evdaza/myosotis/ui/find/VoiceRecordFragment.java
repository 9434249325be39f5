/*
 * Records a voice clip for a post and plays it back with the same button. With no saved clip, a
 * click starts the shared recorder with a 100 ms minimum and a 120 s maximum, and VoiceTimeHandler
 * counts seconds while it runs. When recording stops, the path and duration are kept and a short
 * spinner runs before RotateAnimationListener restores the controls. With a clip saved, the button
 * plays or stops it through AudioPlayer while ProgressHandler advances the bar, and the delete
 * button discards the clip. Callers read the result through getVoicePath, getVoiceDuration and
 * isRecording.
 */
package com.evdaza.myosotis.ui.find;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.audio.AudioPlayer;
import com.evdaza.myosotis.audio.RecordListener;
import com.evdaza.myosotis.audio.SessionListener;
import com.evdaza.myosotis.audio.TimeLimit;
import com.evdaza.myosotis.audio.TimeLimitListener;
import com.evdaza.myosotis.audio.TimedSession;
import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.widget.RoundProgressBar1;

@SuppressLint("HandlerLeak")
public class VoiceRecordFragment extends BaseFragment implements
        View.OnClickListener, SessionListener, TimeLimitListener, RecordListener
{

    /**
     * Path of the finished clip, set when the recorder stops; null or empty makes the record
     * button start a new recording instead of playback.
     */
    private String voicePath;
    /**
     * Clip length in whole seconds, copied from VoiceTimeHandler's count and used as the progress
     * bar maximum during playback.
     */
    int voiceDuration;
    ImageView loadingView;
    TextView timeText;
    ImageView deleteButton;
    ImageView recordButton;
    View rootView;
    final VoiceTimeHandler timeHandler = new VoiceTimeHandler(this);
    final ProgressHandler progressHandler = new ProgressHandler(this);
    /**
     * Shared recorder from AudioHelper; this fragment registers itself as its session and
     * time-limit listener each time a recording starts.
     */
    TimedSession recorder = AudioHelper.getRecorder();
    /**
     * Set by the recorder's MIN_TIME limit event; while false, getVoicePath returns null because
     * the clip is too short.
     */
    boolean minTimeReached;
    RoundProgressBar1 progressBar;

    public VoiceRecordFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        LayoutInflater inf = LayoutInflater.from(getActivity());
        rootView = inf.inflate(R.layout.layout_posts_voice, null, false);
        progressBar = (RoundProgressBar1) rootView
                .findViewById(R.id.progressbar);
        recordButton = (ImageView) rootView.findViewById(R.id.record_view);
        deleteButton = (ImageView) rootView.findViewById(R.id.voice_del_view);
        loadingView = (ImageView) rootView.findViewById(R.id.loading);
        timeText = (TextView) rootView.findViewById(R.id.voice_text);
        deleteButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        timeText.setText("点击开始录音");
        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.record_view:
            // A saved clip turns the button into play and stop; without one, the button records.
            if (!TextUtils.isEmpty(voicePath))
            {
                // If playback is running, a click stops it, cancels the pending progress tick,
                // zeroes the bar and leaves the switch.
                if (AudioPlayer.getInstance().isActive())
                {
                    AudioPlayer.getInstance().stop();
                    progressHandler.removeMessages(1);
                    progressHandler.reset();
                    recordButton.setImageResource(R.drawable.common_begin);
                    break;
                }
                if (voicePath != null)
                {
                    progressHandler.removeMessages(1);
                    // The bar maximum becomes the clip length, e.g. 7 seconds, to match
                    // ProgressHandler's one step per second.
                    progressBar.setMax(voiceDuration);
                    AudioPlayer.getInstance().setListener(this);
                    AudioPlayer.getInstance().play(voicePath);
                    recordButton.setImageResource(R.drawable.common_stop);
                }
            }
            else
            {
                // When not recording, leftover session and timer state is cleared before a new
                // session is configured and started.
                if (!recorder.isRecording())
                {
                    recorder.stop();
                    timeHandler.removeMessages(1);
                    timeHandler.reset();
                    if (!recorder.isRecording())
                    {
                        minTimeReached = false;
                        voiceDuration = 0;
                        // 120 steps match the 120000 ms maximum at one timer step per second.
                        progressBar.setMax(120);
                        recorder.setMinTime(100);
                        recorder.setMaxTime(120000);
                        recorder.setListener(this);
                        recorder.setTimeListener(this);
                        String path = AppPaths.getRecordPath(activity);
                        recorder.start(path, 1, 8000, 1);
                        recordButton.setImageResource(R.drawable.common_stop);
                        timeText.setText("点击停止录音");
                    }

                }
                else
                {
                    // The timer is cancelled before the recorder stops, so the counted seconds
                    // keep their final value for onStop(TimedSession) to read.
                    timeHandler.removeMessages(1);
                    if (recorder != null)
                    {
                        recorder.stop();
                    }
                    recordButton.setImageResource(R.drawable.common_mic);
                }
            }
            break;
        case R.id.voice_del_view:
            // Discards the clip: clearing voicePath and minTimeReached makes the next click record
            // again and makes getVoicePath return null.
            voiceDuration = 0;
            timeHandler.reset();
            voicePath = null;
            minTimeReached = false;
            recordButton.setImageResource(R.drawable.common_mic);
            deleteButton.setVisibility(View.INVISIBLE);
            timeText.setText("点击开始录音");
            if (AudioPlayer.getInstance().isActive())
            {
                AudioPlayer.getInstance().stop();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onStart(com.evdaza.myosotis.audio.AudioSession session)
    {
        // Playback began, so the one-second progress ticks start from the current count.
        progressHandler.sendMessage(progressHandler.obtainMessage(1));
        timeText.setText("点击停止播放");
    }

    @Override
    public void onStop(com.evdaza.myosotis.audio.AudioSession session, int i)
    {
        // Playback ended: ticks are cancelled, the bar is zeroed and the button is set back to
        // play.
        progressHandler.removeMessages(1);
        progressHandler.reset();
        recordButton.setImageResource(R.drawable.common_begin);
        timeText.setText("点击开始播放");
    }

    @Override
    public void onLimit(TimeLimit timeLimit)
    {
        // MAX_TIME stops recording at the cap and asks the host, via command 2, for a dialog whose
        // message is formatted with 120; MIN_TIME marks the clip as long enough to keep.
        switch (timeLimit)
        {
        case MAX_TIME:
            recorder.stop();
            DialogParams dialogParams = new DialogParams();
            dialogParams.setTitle(getString(R.string.dialog_title));
            dialogParams.setMessage(getString(
                    R.string.post_over_time,
                    120));
            dialogParams.setNegativeText(getString(R.string.dialog_close));
            sendCommandWithData(2,
                    dialogParams);
            break;
        case MIN_TIME:
            minTimeReached = true;
            break;
        default:
            break;
        }
    }

    @Override
    public void onStart(TimedSession session)
    {
        // A new recording clears the previous clip's path, length and minimum-time flag, then
        // sends the first timer tick at once.
        voicePath = null;
        voiceDuration = 0;
        minTimeReached = false;
        timeHandler.sendMessage(timeHandler.obtainMessage(1));
    }

    @Override
    public void onStop(TimedSession session, int code)
    {
        // The spinner starts first and disables the record button, and its end listener later
        // restores the controls based on minTimeReached. The duration is read before reset zeroes
        // the counter, e.g. 7 ticks give a voiceDuration of 7.
        playRotateAnimation(loadingView);
        voicePath = session.getPath();
        voiceDuration = timeHandler.getSeconds();
        timeHandler.reset();
    }

    void showToast(String text)
    {
        // Shows a centred custom toast inflated from toast_warn.
        Toast toast = new Toast(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_warn, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void playRotateAnimation(final View loadingView)
    {
        loadingView.setVisibility(View.VISIBLE);
        // The record button stays unclickable until RotateAnimationListener re-enables it.
        recordButton.setClickable(false);
        progressBar.setProgress(0);
        // One 500 ms turn around the view's centre, repeated once, so about a second passes before
        // the end listener runs.
        RotateAnimation mAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(500);
        mAnimation.setRepeatCount(1);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setAnimationListener(new RotateAnimationListener(this));
        loadingView.startAnimation(mAnimation);
    }

    public void hideRotateAnimation(View loadingView)
    {
        // Only acts while an animation is attached; with none, the view's visibility is left as it
        // is.
        if (loadingView.getAnimation() != null)
        {
            loadingView.getAnimation().cancel();
            loadingView.clearAnimation();
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    public String getVoicePath()
    {
        // Returns the recorder's own path rather than voicePath, and only after the minimum time
        // was reached; a too-short or deleted clip yields null.
        if (minTimeReached)
        {
            return recorder.getPath();
        }
        return null;
    }

    public int getVoiceDuration()
    {
        return voiceDuration;
    }

    public boolean isRecording()
    {
        return recorder.isRecording();
    }

}
