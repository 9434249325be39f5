/*
 * Row container for swipe actions that needs exactly three children. Child 0 is the item itself at
 * full width, child 1 sits just right of it, and child 2 is placed at negative x, left of the
 * visible area, so scrolling reveals one or the other. The Scroller is advanced in computeScroll
 * while it runs.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlideItemView extends ViewGroup {
    private Scroller scroller;

    public SlideItemView(Context context) {
        this(context, null);
    }

    public SlideItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With fewer than three children nothing is placed, and the custom measuring also returns
        // early.
        if (getChildCount() < 3) {
            return;
        }

        int offset = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != GONE) {
                int width = v.getMeasuredWidth();
                // For example, with child widths 480, 120 and 100, child 0 spans 0 to 480, child 1
                // spans 480 to 600, and child 2 spans -100 to 0.
                if (i == 2) {
                    Log.v(getClass().getSimpleName(), "index 2 width:" + width);
                    v.layout(-width, 0, 0, b - t);
                } else {
                    v.layout(offset, 0, offset + width, b - t);
                    offset += width;
                }

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() < 3) {
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;

        // Child 0 gets the parent's own specs, and its height bounds the action children.
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
        height = Math.max(height, getChildAt(0).getMeasuredHeight());

        // Children 1 and 2 need a fixed pixel layout width, because that width is used as their
        // AT_MOST size.
        LayoutParams lp = getChildAt(1).getLayoutParams();
        getChildAt(1).measure(
                MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

        lp = getChildAt(2).getLayoutParams();
        getChildAt(2).measure(
                MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        height = Math.max(height, getChildAt(1).getMeasuredHeight());

        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * With three children the old item view at index 0 is replaced; with fewer, the view is
     * inserted ahead of the existing ones, so the two action views should already be present.
     */
    public final void setItemView(View view) {
        if (getChildCount() == 3) {
            removeViewAt(0);
        }

        addView(view, 0, new android.view.ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Scrolling right by up to child 1's laid-out width reveals child 1; getMaxLeftSlide is the
     * counterpart for child 2.
     */
    public int getMaxRightSlide() {
        return getChildAt(1).getWidth();
    }

    public int getMaxLeftSlide() {
        return getChildAt(2).getWidth();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Keeps scrolling and redrawing until the scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
