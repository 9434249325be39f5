package com.evdaza.myosotis.util;

import com.evdaza.myosotis.R;

/**
 * Smiley drawables: the smiley at index i is the drawable emoji_i, looked up by name.
 */
public class SmileyResources {

	public static final int FIRST = 0;
	public static final int SECOND = 1;
	public static final int THIRD = 2;
	public static final int FOURTH = 3;
	public static final int FIFTH = 4;
	public static final int SIXTH = 5;
	public static final int SEVENTH = 6;
	public static final int EIGHTH = 7;
	public static final int NINTH = 8;
	public static final int TENTH = 9;

	/**
	 * Returns R.drawable.emoji_index, or 0 when there is no such drawable.
	 */
	public static int getDrawableId(int index) {
		try {
			return R.drawable.class.getField("emoji_" + index).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
