/*
 * Runs on the UI thread to re-authorize QQ with the add_topic scope, clearing shouldRetry first so
 * that the new listener cannot retry a second time.
 */
package com.evdaza.myosotis.util;

import android.app.Activity;

class QqReauthRunnable implements Runnable {
	final QqAuthListener owner;

	QqReauthRunnable(QqAuthListener qqAuthListener) {
		super();
		owner = qqAuthListener;
	}

	@Override
	public void run() {
		owner.owner.shouldRetry = false;
		owner.owner.qqAuth.reAuth((Activity) owner.owner.context, "add_topic", new QqAuthListener(owner.owner));
	}
}
