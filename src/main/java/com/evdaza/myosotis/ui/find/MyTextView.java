/*
 * A TextView that highlights a ClickableSpan in gray while it is pressed and clears the highlight
 * on release or cancel. Touches on span text are reported as handled, while touches elsewhere
 * clear any highlight and selection and are reported as unhandled. hasFocusable always returns
 * false.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class MyTextView extends TextView{
	
	/**
	 * -1 in both fields means no span is highlighted.
	 */
	private int selectionStart = -1;
	private int selectionEnd = -1;
	
	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {   
        // The superclass handles the event first, but its result is overwritten whenever the text
        // is a non-empty Spannable.
        boolean ret = super.onTouchEvent(event);   
        CharSequence text = getText();   
        int action = event.getAction();   
        int x = (int) event.getX();   
        int y = (int) event.getY();   
   
        // Converts the touch to layout coordinates by removing padding and adding scroll. For
        // example, x 50 with left padding 10 and no scroll gives 40.
        x -= getTotalPaddingLeft();   
        y -= getTotalPaddingTop();   
   
        x += getScrollX();   
        y += getScrollY();   
   
        Layout layout = getLayout();   
        int line = layout.getLineForVertical(y);   
        int off = layout.getOffsetForHorizontal(line, x);   
   
        if (!TextUtils.isEmpty(text) && text instanceof Spannable) {   
        	Spannable buffer = (Spannable) text;   
            // Looks up clickable spans at the touched character offset. Only the first one found
            // is highlighted.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);   
            if (links.length != 0) {   
                if (action == MotionEvent.ACTION_DOWN) {  
                	selectionStart = buffer.getSpanStart(links[0]);
                    selectionEnd = buffer.getSpanEnd(links[0]);  
                    // Guards against a span that is no longer attached, which would report a start
                    // of -1.
                    if(selectionStart >= 0 && selectionEnd >= selectionStart){
                    	buffer.setSpan(new BackgroundColorSpan(Color.GRAY), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {   
                	 if(selectionStart >= 0 && selectionEnd >= selectionStart){
                     	// A transparent span is laid over the same range rather than the gray one
                     	// being removed. The indexes are then reset so the highlight is cleared
                     	// only once.
                     	buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                     	selectionStart = -1;
                        selectionEnd = -1;
                    }
                }
                ret = true;   
            } else { // 添加额外的判断，主要是为了区分用户点击Spannable以外的字符   
                if (selectionStart >= 0 && selectionEnd >= selectionStart) {   
                	buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
                    selectionStart = -1;   
                    selectionEnd = -1;   
                }   
                Selection.removeSelection(buffer);   
                // Returning false lets a touch outside any span fall through to the parent.
                ret = false;   
            }   
        }   
        return ret;   
    }   
   
	
    @Override
	public boolean hasFocusable() {
		return false;
	}

}
