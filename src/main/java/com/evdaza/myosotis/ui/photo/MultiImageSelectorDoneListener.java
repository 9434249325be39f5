package com.evdaza.myosotis.ui.photo;

import android.view.View;

/**
 * Done in the image selector: returns the selected images when there are any.
 */
class MultiImageSelectorDoneListener implements View.OnClickListener {

    final MultiImageSelectorActivity activity;

    MultiImageSelectorDoneListener(MultiImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedImages != null && activity.selectedImages.size() > 0) {
            activity.resultReady = true;
            activity.finish();
        }
    }
}
