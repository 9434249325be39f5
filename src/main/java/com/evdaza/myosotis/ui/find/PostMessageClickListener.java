/*
 * On click, starts PostMessageActivity from the activity with no extras.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Intent;
import android.view.View;

class PostMessageClickListener implements View.OnClickListener {

    final FriendsCircleActivity activity;

    PostMessageClickListener(FriendsCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PostMessageActivity.class));
    }
}
