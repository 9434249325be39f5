/*
 * On any touch action except cancel, closes the chat tool's input panels and hides its container
 * in SchoolContentActivity. It returns false in both branches, so the touched view still handles
 * the event itself.
 */
package com.evdaza.myosotis.ui.school;

import android.view.MotionEvent;
import android.view.View;

class SchoolContentTouchListener implements View.OnTouchListener {
    final SchoolContentActivity activity;

    SchoolContentTouchListener(SchoolContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            activity.chatTool.hideInputPanels();
            activity.chatToolContainer.setVisibility(View.GONE);
            return false;
        }
        return false;
    }
}
