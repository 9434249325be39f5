/*
 * Keeps the activity's heightIndex in step with the height wheel, so HeightClickListener reads the
 * latest position when the dialog is confirmed.
 */
package com.evdaza.myosotis.ui.usercenter;

import com.evdaza.myosotis.widget.wheel.WheelChangedListener;
import com.evdaza.myosotis.widget.wheel.WheelView;

class HeightPickerListener implements WheelChangedListener {
    HeightPickerListener(final UpdateDataActivity activity) {
        super();

        this.activity = activity;
    }
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.heightIndex = newValue;
    }

    final UpdateDataActivity activity;
}
