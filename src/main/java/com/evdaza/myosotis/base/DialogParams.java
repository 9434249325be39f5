/*
 * Holds the options for the alert dialog that BaseActivity.dispatchCommand builds for command 2,
 * which reads these package-private fields directly. Null texts fall back to default labels, and a
 * null positive listener leaves out the positive button.
 */
package com.evdaza.myosotis.base;

import android.content.DialogInterface;

public class DialogParams {
    String title;
    String message;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    String negativeText;
    String positiveText;
    /**
     * Defaults to true, so back and outside taps dismiss the dialog unless set false.
     */
    boolean cancelable = true;

    /**
     * setter:标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setter:消息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * setter:确定
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    /**
     * setter:是否可取消
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * setter:取消文字
     */
    public void setNegativeText(String text) {
        negativeText = text;
    }

    /**
     * setter:确定文字
     */
    public void setPositiveText(String text) {
        this.positiveText = text;
    }

    /**
     * setter:取消
     */
    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }
}
