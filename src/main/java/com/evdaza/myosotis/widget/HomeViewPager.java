/*
 * ViewPager that pages normally when CommonUtils.hasHoneycomb() is true; otherwise it never
 * intercepts touches and consumes every touch itself without passing it to the pager, so swiping
 * does nothing.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evdaza.myosotis.util.CommonUtils;

public class HomeViewPager extends ViewPager {
    public HomeViewPager(Context context) {
        this(context, null);
    }

    public HomeViewPager(Context context, AttributeSet set) {
        super(context, set);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        if (CommonUtils.hasHoneycomb())
            return super.onInterceptTouchEvent(motionevent);
        else
            return false;
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        if (CommonUtils.hasHoneycomb())
            return super.onTouchEvent(motionevent);
        else
            return true;
    }
}
