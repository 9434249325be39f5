/*
 * Caps the typed recharge amount at 3000. When the number in the field exceeds it, a toast appears
 * and the text is replaced with 3000.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evdaza.myosotis.util.CommonUtils;

class RechargeAmountWatcher implements TextWatcher {

    final RechargeActivity activity;

    RechargeAmountWatcher(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or whitespace-only text is skipped, so clearing the field triggers no parsing.
        if (TextUtils.isEmpty(s.toString().trim()))
            return;

        int money = Integer.valueOf(s.toString());
        if (money > 3000) {
            CommonUtils.showShortToast(activity, "\u5145\u503c\u91d1\u989d\u4e0a\u9650\u4e3a3000\u5143");

            // setText fires this watcher again, but 3000 is not above the cap, so it stops after
            // one pass.
            activity.amountEdit.setText("3000");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
