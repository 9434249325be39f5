/*
 * Countdown for a verification-code button: each tick shows the remaining whole seconds, and on
 * finish the button is re-enabled with a fixed label. Both callbacks do nothing when no button was
 * given.
 */
package com.evdaza.myosotis.ui.login;

import android.os.CountDownTimer;
import android.widget.TextView;

class CodeCountDownTimer extends CountDownTimer {
    private TextView codeButton;
    final RegisterPasswordActivity activity;

    public CodeCountDownTimer(RegisterPasswordActivity activity, long millisInFuture, long countDownInterval, TextView codeButton) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.codeButton = codeButton;

    }

    @Override
    public void onFinish() {
        if (codeButton != null) {
            codeButton.setEnabled(true);
            codeButton.setText("重新获取");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (codeButton != null) {
            // Integer division truncates, so 59,999 ms left shows "59s".
            codeButton.setText(millisUntilFinished/1000+"s");
        }
    }

}
