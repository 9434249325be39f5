/*
 * Opens named SharedPreferences, private by default, and writes a single boolean.
 */
package com.evdaza.myosotis.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	public static SharedPreferences getPreferences(Context context, String name) {
		return getPreferences(context, name, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getPreferences(Context context, String name, int mode) {
		return context.getSharedPreferences(name, mode);
	}

	public static void putBoolean2(SharedPreferences preferences, String key, Boolean value) {
		// commit writes synchronously and its success result is dropped; a null value fails when
		// it is unboxed.
		preferences.edit().putBoolean(key, value).commit();
	}
}
