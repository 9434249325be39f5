/*
 * Caps the typed support amount at 3000: any text change with a value above 3000 shows a limit
 * toast and resets the field to 3000.
 */
package com.evdaza.myosotis.ui.wish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evdaza.myosotis.util.CommonUtils;

class AmountTextWatcher implements TextWatcher {
    final WishSupportActivity activity;

    AmountTextWatcher(final WishSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty or blank input is left alone.
        if (TextUtils.isEmpty(s.toString().trim())) {
        } else {
            // Example: typing 3500 resets the text to 3000. setText fires onTextChanged again, but
            // 3000 is not above the cap, so it stops there.
            if (Integer.valueOf(s.toString()) > 3000) {
                CommonUtils.showShortToast(activity, "支持金额上限为3000元");
                activity.moneyInput.setText("3000");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
