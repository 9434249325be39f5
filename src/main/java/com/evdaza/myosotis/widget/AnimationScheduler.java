package com.evdaza.myosotis.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs animation steps on the main thread about once per frame (16 ms).
 */
class AnimationScheduler {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	static void requestAnimationFrame(Runnable runnable) {
		handler.postDelayed(runnable, 16);
	}
}
