package com.evdaza.myosotis.ui.photo;

import android.view.View;

/**
 * Back in the image selector: leaves without a selection.
 */
class MultiImageSelectorBackListener implements View.OnClickListener {

    final MultiImageSelectorActivity activity;

    MultiImageSelectorBackListener(MultiImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultReady = false;
        activity.finish();
    }
}
