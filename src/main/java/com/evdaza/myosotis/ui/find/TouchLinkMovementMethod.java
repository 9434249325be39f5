/*
 * Link movement method that tells taps from long presses on clickable spans by elapsed time and
 * reports the result through the TextView's tag. Touching down on a span selects it and records
 * the time. Lifting clears the selection and calls the span's onClick, with the tag set to
 * "onClick" if under 500 ms passed and "onLongClick" otherwise. Touches away from any span clear
 * the tag and selection and fall back to the default handling.
 */
package com.evdaza.myosotis.ui.find;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class TouchLinkMovementMethod extends LinkMovementMethod {
    private long lastDownTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean flag = true;
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Removing padding and adding scroll converts the touch to layout coordinates, so the
        // offset lookup finds the character under the finger.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] link = buffer.getSpans(off,off,ClickableSpan.class);
        widget.setTag("");
        if(link.length != 0) {
            widget.setTag("onClick");
            if(action == MotionEvent.ACTION_UP) {
                Selection.removeSelection(buffer);
                //判断是响应用户名点击还是响应长按事件
                if(System.currentTimeMillis() - lastDownTime < 500) {
                    widget.setTag("onClick");
                    link[0].onClick(widget);
                }else {
                    widget.setTag("onLongClick");
                    link[0].onClick(widget);
                }
            }
            else if(action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(buffer, buffer.getSpanStart(link[0]),buffer.getSpanEnd(link[0]));
                lastDownTime = System.currentTimeMillis();
            }
            flag = true;
        }

        else {
            Selection.removeSelection(buffer);
            widget.setTag("");
            flag = super.onTouchEvent(widget,buffer,event);
        }
        return flag;
    }
}
