/*
 * Switches voice playback between earpiece and speaker when the first item of a bubble's
 * long-press dialog is chosen. The in-memory flag AppConfig.earpieceMode decides the direction.
 * Each branch writes the new value to the "userinfo" preferences under setting_isaudioinall,
 * updates the flag, sets the application's AudioManager mode and shows a toast.
 */
package com.evdaza.myosotis.widget;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.widget.Toast;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.PreferenceUtil;

/**
 * Handles the long-press dialog of a GXBubbleView: item 0 switches between earpiece and speaker
 * playback and stores the choice.
 */
class BubbleLongClickListener implements DialogInterface.OnClickListener {

	final GXBubbleView view;

	BubbleLongClickListener(GXBubbleView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every other dialog item is left to other code; this listener ignores it.
		if (which != 0) {
			return;
		}
		SharedPreferences pref = PreferenceUtil.getPreferences(view.getContext(), "userinfo");
		// The current mode is read from the in-memory flag, not from preferences, so each branch
		// updates both to keep them equal.
		if (AppConfig.getInstance().earpieceMode) {
			PreferenceUtil.putBoolean2(pref, "setting_isaudioinall", Boolean.valueOf(false));
			AppConfig.getInstance().earpieceMode = false;
			// MODE_NORMAL sends audio to the speaker, while MODE_IN_CALL in the other branch sends
			// it to the earpiece.
			MyosotisApplication.getInstance().getAudioManager().setMode(AudioManager.MODE_NORMAL);
			CommonUtils.showToast(MyosotisApplication.getInstance(), "已切换为扬声器模式播放", Toast.LENGTH_LONG, 80);
		} else {
			PreferenceUtil.putBoolean2(pref, "setting_isaudioinall", Boolean.valueOf(true));
			AppConfig.getInstance().earpieceMode = true;
			MyosotisApplication.getInstance().getAudioManager().setMode(AudioManager.MODE_IN_CALL);
			CommonUtils.showToast(MyosotisApplication.getInstance(), "已切换为听筒模式播放", Toast.LENGTH_LONG, 80);
		}
	}
}
