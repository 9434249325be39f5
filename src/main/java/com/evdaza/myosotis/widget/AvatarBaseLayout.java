package com.evdaza.myosotis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdaza.myosotis.R;

/**
 * A single row of avatar slots laid out left to right; each slot is luad_avatar_width wide.
 */
public class AvatarBaseLayout extends LinearLayout {

	public AvatarBaseLayout(Context context) {
		super(context);
		init();
	}

	public AvatarBaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	protected ViewGroup.LayoutParams createItemLayoutParams() {
		return new LinearLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.luad_avatar_width),
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}
}
