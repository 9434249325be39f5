package com.evdaza.myosotis.ui.wish;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows the remaining seconds on timerText and re-enables it when the countdown ends.
 */
class SmsCountDownTimer extends CountDownTimer {

	final SettingAxtractionPwActivity activity;

	private TextView timerText;

	/**
	 * Creates CountDownTimer
	 * @param millisInFuture    The number of millis in the future from the call to
	 *                          {@link #start()} until the countdown is done and {@link #onFinish()}
	 *                          is called.
	 * @param countDownInterval The interval along the way to receive
	 *                          {@link #onTick(long)} callbacks.
	 * @param timerText         The view showing the remaining seconds.
	 */
	public SmsCountDownTimer(SettingAxtractionPwActivity activity, long millisInFuture, long countDownInterval, TextView timerText) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.timerText = timerText;
	}

	@Override
	public void onFinish() {
		// timerText may be null, in which case the timer runs with no visible effect.
		if (timerText != null) {
			timerText.setEnabled(true);
			timerText.setText("重新获取");
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (timerText != null) {
			// Integer division truncates, so 59,900 ms shows as 59s.
			timerText.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
