/*
 * Relative layout that passes each of its size changes to an EmoticonSizeListener, letting the
 * chat screen react when the space around the input changes. Measuring and layout are left
 * entirely to RelativeLayout.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 需要上提的输入框的父view
 */
public class KeyBoardChangeLayout extends RelativeLayout {

    private EmoticonSizeListener keyboardListener;

    public KeyBoardChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener is optional and is called after the base class has recorded the new size.
        if (keyboardListener != null) {
            keyboardListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Replaces any earlier listener; null stops the forwarding.
     */
    public void setOnKeyboardChangeListener(EmoticonSizeListener listener) {
        keyboardListener = listener;
    }

}
