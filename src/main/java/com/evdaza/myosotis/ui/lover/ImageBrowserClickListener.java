/*
 * Click handler that asks LoverPostDetailsActivity to open its image browser and holds no state
 * besides the activity.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class ImageBrowserClickListener implements View.OnClickListener {
    final LoverPostDetailsActivity activity;

    ImageBrowserClickListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openImageBrowser();
    }
}
