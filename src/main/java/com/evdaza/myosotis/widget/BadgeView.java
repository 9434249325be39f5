/*
 * A TextView styled in code as a red rounded badge with small white centred text, starting hidden.
 * setBadge sets the text and the visibility together. All three constructors run the same init, so
 * badges made in XML or in code look alike.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * Red unread counter. A count of 0 or less hides it; counts above 99 show as "99+".
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		init();
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#FF3B30"));
		// A 9dp radius on the 18dp minimum height makes a one-digit badge a circle and longer text
		// a pill.
		background.setCornerRadius(CommonUtils.dpToPx(9f, getContext()));
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		// The minimum size is 18dp square with 4dp side padding, so wider text such as "99+"
		// widens the badge instead of clipping.
		setMinWidth(CommonUtils.dpToPx(18f, getContext()));
		setMinHeight(CommonUtils.dpToPx(18f, getContext()));
		int padding = CommonUtils.dpToPx(4f, getContext());
		setPadding(padding, 0, padding, 0);
		// Stays GONE until setBadge receives a positive count.
		setVisibility(View.GONE);
	}

	public void setBadge(int count) {
		if (count <= 0) {
			// The text is cleared as well, so stale digits never show if visibility is later
			// changed elsewhere.
			setText("");
			setVisibility(View.GONE);
		} else {
			// Example: 5 shows "5", 99 shows "99", and 150 shows "99+".
			setText(count > 99 ? "99+" : String.valueOf(count));
			setVisibility(View.VISIBLE);
		}
	}
}
