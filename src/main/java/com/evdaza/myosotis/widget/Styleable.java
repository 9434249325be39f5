package com.evdaza.myosotis.widget;

import com.evdaza.myosotis.R;

/**
 * Attribute sets of the widget views, declared in res/values/attrs.xml. Views read the values by
 * index in declaration order.
 */
public final class Styleable {
	/** 0 avatarWidth, 1 avatarHeight, 2 avatarType, 3 showLevel, 4 showStatus. */
	public static final int[] GXAvatar = R.styleable.GXAvatar;
	/** 0 progressCover, 1 progressBackground. */
	public static final int[] GXProgressBar = R.styleable.GXProgressBar;
	/** 0 headerView, 1 zoomView. */
	public static final int[] PullToZoomListViewEx = R.styleable.PullToZoomListViewEx;
}
