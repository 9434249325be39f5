/*
 * Keeps the activity's sexualIndex in step with the wheel, so SexualClickListener reads the latest
 * position when the dialog is confirmed.
 */
package com.evdaza.myosotis.ui.usercenter;

import com.evdaza.myosotis.widget.wheel.WheelChangedListener;
import com.evdaza.myosotis.widget.wheel.WheelView;

class SexualPickerListener implements WheelChangedListener {
	SexualPickerListener(final UpdateDataActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.sexualIndex = newValue;
	}

	final UpdateDataActivity activity;
}
