package com.evdaza.myosotis.ui.usercenter;

import com.evdaza.myosotis.widget.wheel.WheelChangedListener;
import com.evdaza.myosotis.widget.wheel.WheelView;

class UpdateDataPickerListener implements WheelChangedListener{

    final UpdateDataActivity activity;

    UpdateDataPickerListener(UpdateDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the new index is kept, so loveStatusIndex always follows the wheel's current
        // position.
        activity.loveStatusIndex = newValue;
    }
}
