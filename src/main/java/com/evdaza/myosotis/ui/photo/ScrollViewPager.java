/*
 * ViewPager whose touch paging can be switched off with setEnableTouchScroll. While paging is off,
 * it intercepts every touch and then refuses it in onTouchEvent, so neither the pager nor its
 * children react.
 */
package com.evdaza.myosotis.ui.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager {
    private boolean touchScrollEnabled = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context , AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        boolean result = true;
        if(touchScrollEnabled){
            result = false;
            // An IllegalArgumentException from the base interception is swallowed and the event is
            // treated as not intercepted, so the pager does not crash on it.
            try {
                result = super.onInterceptTouchEvent(arg0);
            } catch (IllegalArgumentException e) {
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return touchScrollEnabled ? super.onTouchEvent(arg0) : false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setEnableTouchScroll(boolean enable) {
        touchScrollEnabled = enable;
    }
}
