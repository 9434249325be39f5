package com.evdaza.myosotis.ui.home;

import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.chat.EmoticonSizeListener;

/**
 * Size changes of the home root: a shrinking height (keyboard up) hides the tab bar, a growing
 * one (keyboard down) shows it again.
 */
class ScrollVisibilityListener implements EmoticonSizeListener {

    final HomeActivity activity;

    ScrollVisibilityListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        View tabLayout = activity.findViewById(R.id.home_tab_layout);
        if (h == oldh) {
            return;
        }
        tabLayout.setVisibility(h < oldh ? View.INVISIBLE : View.VISIBLE);
    }
}
