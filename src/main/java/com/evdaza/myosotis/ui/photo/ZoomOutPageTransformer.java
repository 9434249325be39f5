package com.evdaza.myosotis.ui.photo;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdaza.myosotis.util.CommonUtils;

@SuppressLint("NewApi")
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /**
     * The scale a page reaches at position 1. Pages in [-1,0] stay full size.
     */
    private static float MIN_SCALE = 0.75f;
    
    @Override
    public void transformPage(View view , float position) {
        int pageWidth = view.getWidth();
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
          view.setAlpha(1);
          // Counteract the default slide transition
          view.setTranslationX(0);
          view.setScaleX(1);
          view.setScaleY(1);
        } else if (position <= 1) { // (0,1]
          // Fade the page out.
          view.setAlpha(1-position);
          // Shifting by -position * pageWidth cancels the slide, so the page fades and shrinks in
          // place. For example, at position 0.5 alpha is 0.5 and scale is 0.75 + 0.25 * 0.5 =
          // 0.875.
          view.setTranslationX(pageWidth*-position);
          // Scale the page down (between MIN_SCALE and 1)
          float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
          view.setScaleX(scaleFactor);
          view.setScaleY(scaleFactor);
          CommonUtils.logDebug(position + "--" + scaleFactor);
        } else { // (1,+Infinity]
          // This page is way off-screen to the right.
          view.setAlpha(0);
        }
    }

}
