/*
 * Lazily created singleton that converts dp to pixels and reads the screen width from the
 * application context's display metrics.
 */
package com.evdaza.myosotis.util;

import android.content.Context;

public class DisplayUtil {

	private static DisplayUtil instance;
	private Context appContext;

	private DisplayUtil(Context context) {
		this.appContext = context.getApplicationContext();
	}

	public static DisplayUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DisplayUtil(context);
		}
		return instance;
	}

	public int dpToPx(int dp) {
		float density = getDensity(appContext);
		// Adding 0.5 before truncating rounds the result: density 1.5 and 25 dp give 37.5 + 0.5 =
		// 38 px.
		return (int) (0.5 + density * dp);
	}

	public float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public int getScreenWidth() {
		return appContext.getResources().getDisplayMetrics().widthPixels;
	}
}
