/*
 * Touch handler that closes the chat tool's input panels and hides the comment bar on every touch
 * event except cancel. Returning false lets the touched view still handle the event normally.
 */
package com.evdaza.myosotis.ui.find;

import android.view.MotionEvent;
import android.view.View;

class OnTouchHideListener implements View.OnTouchListener {
    final MyPhotosActivity activity;

    OnTouchHideListener(MyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            activity.chatTool.hideInputPanels();
            activity.commentLayout.setVisibility(View.GONE);
        }

        return false;
    }
}
