/*
 * Hold-to-talk button: a press starts a TimedSession recording and shows a dialog whose icon
 * follows the microphone level. Dragging up past a quarter of the screen height switches the
 * dialog to a cancel prompt, and releasing stops the recorder. The recorder calls back through
 * RecordListener: onStart launches a thread that polls the amplitude every 100ms, and onStop
 * decides whether to report the clip. TimeLimitListener marks the minimum duration as reached, or
 * stops the recording at the maximum. A RecordButtonListener is told of the start and of a valid,
 * non-cancelled end.
 */
package com.evdaza.myosotis.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.audio.RecordListener;
import com.evdaza.myosotis.audio.TimeLimit;
import com.evdaza.myosotis.audio.TimeLimitListener;
import com.evdaza.myosotis.audio.TimedSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;

public class RecordButton extends Button implements TimeLimitListener,RecordListener {
	
	private Dialog recordDialog;
	private ImageView dialogImage;
	private TextView dialogText;
	private Context context;
	/**
	 * Set only by the MIN_TIME limit; it decides whether the clip counts, whether its path is
	 * returned and whether onRecordEnd fires.
	 */
	private boolean minTimeReached;
	boolean cancelled;
	/**
	 * recordState is 1 while the dialog shows the cancel prompt and 0 otherwise; onStop reports
	 * the clip only at 0.
	 */
	private int recordState = 0, recordDuration;
	private RecordButtonListener recordListener;
	double volume = 0.0;
	TimedSession recorder = AudioHelper.getRecorder();
	/**
	 * Set to 1 by a press that started recording and back to 0 on release or cancel; a second
	 * ACTION_DOWN while it is 1 is ignored.
	 */
	int touchState = 0;
	private float touchStartY;
	private Thread recordThread;
	

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public RecordButton(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_h3));
		setTextColor(getResources().getColor(R.color.color_g2));
		setText("按住 说话");
	}

	/**
	 * 录音dialog
	 * */
	private void showRecordDialog(int state) {
		// The dialog is built once and reused for every later press.
		if (recordDialog == null) {
			recordDialog = new Dialog(context,R.style.Dialogstyle);
			recordDialog.setContentView(R.layout.dialog_record);
			dialogImage = (ImageView) recordDialog.findViewById(R.id.record_dialog_img);
			dialogText = (TextView) recordDialog.findViewById(R.id.record_dialog_txt);
			dialogText.setTextColor(Color.WHITE);
		}
		// dialog提示信息
		switch (state) {
		case 1: // 1:取消

			recordState = 1;
			dialogImage.setImageResource(R.drawable.chat_cancel);
			dialogText.setText("松开手指,取消发送");
			dialogText.setTextColor(Color.RED);
			setText("松开手指,取消发送");
			break;

		default:
			// 默认:正在录音
			recordState = 0;
			dialogImage.setImageResource(R.drawable.chat_record_01);
			dialogText.setText("手指上滑,取消发送");
			dialogText.setTextColor(Color.WHITE);
			setText("松开 结束");
			break;
		}
		dialogText.setTextSize(14.0f);
		recordDialog.show();
	}
	
	private void showWarning(String msg) {
		Toast toast = new Toast(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.toast_warn, null);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	private void startRecording() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	/**
	 * 获取音量大小的线程
	 * */
	private Runnable recordRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs until the recorder stops or the thread is interrupted on release; sleeping
			// first gives one reading per 100ms, and each reading goes to the handler because the
			// dialog icon must change on the view's thread.
			while (recorder.isRecording()) {
				try {
					Thread.sleep(100);
					volume = recorder.getMaxAmp();
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	};

	/**
	 * Created on the thread that builds the button, so handleMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateVolumeIcon();
		}
	};
	
	final RecordTimerHandler timeHandler = new RecordTimerHandler(this);
	
	final void updateVolumeIcon() {
		// The amplitude bands cycle through three frames: 1500, for example, falls between 1400
		// and 1600 and shows chat_record_02. A value exactly on a band edge, such as 600.0,
		// matches no branch and keeps the current frame.
		if (volume < 600.0) {
			dialogImage.setImageResource(R.drawable.chat_record_01);
		} else if (volume > 600.0 && volume < 1000.0) {
			dialogImage.setImageResource(R.drawable.chat_record_02);
		} else if (volume > 1000.0 && volume < 1200.0) {
			dialogImage.setImageResource(R.drawable.chat_record_03);
		} else if (volume > 1200.0 && volume < 1400.0) {
			dialogImage.setImageResource(R.drawable.chat_record_01);
		} else if (volume > 1400.0 && volume < 1600.0) {
			dialogImage.setImageResource(R.drawable.chat_record_02);
		} else if (volume > 1600.0 && volume < 1800.0) {
			dialogImage.setImageResource(R.drawable.chat_record_03);
		} else if (volume > 1800.0 && volume < 2000.0) {
			dialogImage.setImageResource(R.drawable.chat_record_01);
		} else if (volume > 2000.0 && volume < 3000.0) {
			dialogImage.setImageResource(R.drawable.chat_record_02);
		} else if (volume > 3000.0 && volume < 4000.0) {
			dialogImage.setImageResource(R.drawable.chat_record_03);
		} else if (volume > 4000.0 && volume < 6000.0) {
			dialogImage.setImageResource(R.drawable.chat_record_01);
		} else if (volume > 6000.0 && volume < 8000.0) {
			dialogImage.setImageResource(R.drawable.chat_record_02);
		} else if (volume > 8000.0 && volume < 10000.0) {
			dialogImage.setImageResource(R.drawable.chat_record_03);
		} else if (volume > 10000.0 && volume < 12000.0) {
			dialogImage.setImageResource(R.drawable.chat_record_01);
		} else if (volume > 12000.0) {
			dialogImage.setImageResource(R.drawable.chat_record_02);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (touchState == 1) break;
			showRecordDialog(0);
			touchStartY = event.getY();
			// Any previous session and its timer are cleared first; if the recorder still reports
			// recording, the press is left idle with touchState at 0.
			recorder.stop();
			timeHandler.removeMessages(1);
			timeHandler.reset();
			if (recorder.isRecording()) break;
			minTimeReached = false;
			recordDuration = 0;
			touchState = 1;
			recorder.setMinTime(100);
			// 180000 pairs with the 180 shown in the over-time message from onLimit.
			recorder.setMaxTime(180000);
			recorder.setListener(this);
			recorder.setTimeListener(this);
			// The context must be a BaseActivity, both here and in onLimit.
			recorder.start(AppPaths.getRecordPath((BaseActivity)context), 1, 8000, 1);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled press ends the recording as a release does, but sends nothing.
			if (touchState == 1) recordState = 1;
		case MotionEvent.ACTION_UP:
			if (touchState == 1) {
				touchState = 0;
				if (recordDialog.isShowing())
					recordDialog.dismiss();
				// Stopping the recorder and interrupting the polling thread end the session;
				// onStop then decides the clip's fate from minTimeReached and recordState.
				timeHandler.removeMessages(1);
				if (recorder != null)
					recorder.stop();	
				cancelled = false;
				recordThread.interrupt();
				volume = 0.0;
				setText("按住 说话");
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float currY = event.getY();
			// Example: on a 1920px-tall screen the limit is 480px. Dragging 500px above the press
			// point shows the cancel prompt, sliding back to less than 480 restores the recording
			// prompt, and exactly 480 changes nothing.
			if ((touchStartY - currY) > context.getResources().getDisplayMetrics().heightPixels/4) {
				cancelled = true;
				showRecordDialog(1);
			}

			if ((touchStartY - currY) < context.getResources().getDisplayMetrics().heightPixels/4) {
					cancelled = false;
					showRecordDialog(0);
			}
			break;
		}
		return true;
	}

	@Override
	public void onLimit(TimeLimit limit) {
		switch (limit) {
		case MAX_TIME:
			recorder.stop();
			DialogParams dialogParams = new DialogParams();
			dialogParams.setTitle(context.getString(R.string.dialog_title));
			dialogParams.setMessage(context.getString(R.string.post_over_time, 180));
			// The activity shows the dialog from these params through sendCommandWithData.
			dialogParams.setNegativeText(context.getString(R.string.dialog_close));
			((BaseActivity)context).sendCommandWithData(2, dialogParams);
			break;
		case MIN_TIME:
			minTimeReached = true;
			break;
		default:
		}		
	}

	@Override
	public void onStart(TimedSession recorder) {
		if (recordListener != null)
			recordListener.onRecordStart(this);
		recordDuration = 0;
		minTimeReached = false;
		startRecording();
		// Message 1 goes to RecordTimerHandler, whose getCount onStop later stores as the
		// duration.
		timeHandler.sendMessage(timeHandler.obtainMessage(1));
	}
	@Override
	public void onStop(TimedSession recorder, int reason) {
		recordDuration = timeHandler.getCount();
		timeHandler.reset();
		// A clip that is too short only shows the warning toast; a clip released on the cancel
		// prompt is dropped without notice.
		if (!minTimeReached)
			showWarning("时间太短  录音失败");
		else if (recordListener != null && recordState == 0)
			recordListener.onRecordEnd(this);
	}
	
	public int getRecordDuration() {	
		return recordDuration;
	}
	
	public boolean isRecordValid() {
		return minTimeReached;
	}
	
	public void setOnRecordListener(RecordButtonListener recordListener) {
		this.recordListener = recordListener;
	}
	
	public String getRecordVoicePath() {
		// null unless the minimum duration was reached.
		return minTimeReached ? recorder.getPath() : null;
	}
	
}
