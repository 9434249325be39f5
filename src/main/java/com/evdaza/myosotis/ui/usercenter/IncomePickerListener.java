/*
 * Keeps the activity's incomeIndex in step with the income wheel, so IncomeClickListener reads the
 * latest position when the dialog is confirmed.
 */
package com.evdaza.myosotis.ui.usercenter;

import com.evdaza.myosotis.widget.wheel.WheelChangedListener;
import com.evdaza.myosotis.widget.wheel.WheelView;

class IncomePickerListener implements WheelChangedListener {
    IncomePickerListener(final UpdateDataActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.incomeIndex = newValue;
    }

    final UpdateDataActivity activity;
}
