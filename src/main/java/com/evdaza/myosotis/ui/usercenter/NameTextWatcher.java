/*
 * Watches the UpdateNameActivity input. While text changes, it caps the length by mode: 12 for
 * modes 0, 2 and 7, 100 for mode 6, and no cap for any other mode. After each change it shows the
 * clear button only when the field is non-empty, except in mode 6.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

class NameTextWatcher implements TextWatcher{
    final UpdateNameActivity activity;

    NameTextWatcher(UpdateNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(activity.mode == 0 || activity.mode == 7 || activity.mode == 2){
            CommonUtils.limitInputLength(activity, activity.inputEdit, s, 12, count, null);
        }
        if(activity.mode == 6){
            CommonUtils.limitInputLength(activity, activity.inputEdit, s, 100, count, null);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Mode 6 is skipped here, so in that mode the clear button keeps whatever visibility it
        // already had.
        if(activity.mode != 6){
            if("".equals(s.toString())){
                activity.findViewById(R.id.setting_name_clear_edit).setVisibility(View.INVISIBLE);
            }else{
                activity.findViewById(R.id.setting_name_clear_edit).setVisibility(View.VISIBLE);
            }
        }

    }
}
