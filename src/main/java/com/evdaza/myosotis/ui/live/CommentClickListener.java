/*
 * Each click appends an empty white-on-black TextView to the activity's linear layout, then posts
 * a ScrollToBottomTask so the scroll view moves to its new bottom.
 */
package com.evdaza.myosotis.ui.live;

import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

import java.util.Random;

class CommentClickListener implements View.OnClickListener {
	CommentClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TextView tView = new TextView(activity);
		tView.setText("");
		tView.setTextColor(activity.getResources()
				.getColor(R.color.color_white));
		tView.setBackgroundColor(activity.getResources().getColor(
				R.color.color_black));
		activity.linearLayout.addView(tView);

		// Posting defers the scroll until after the new child has been laid out, so the scroll
		// range already includes it.
		activity.scrollView.post(new ScrollToBottomTask(this));
		CommonUtils.logDebug(activity.layout.getChildCount() + "----"
				+ new Random().nextInt(3));
	}

	final TestActivity activity;
}
