/*
 * Calls LoginPhoneActivity.attemptLogin on every editor action, whatever the action id or key
 * event. Returning false leaves the event unconsumed, so default handling still runs.
 */
package com.evdaza.myosotis.ui.login;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class PhoneEditorActionListener implements OnEditorActionListener {
	final LoginPhoneActivity activity;

	PhoneEditorActionListener(LoginPhoneActivity loginPhoneActivity) {
		activity = loginPhoneActivity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		activity.attemptLogin();
		return false;
	}
}
