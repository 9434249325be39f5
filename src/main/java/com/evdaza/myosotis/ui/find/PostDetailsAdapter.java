/*
 * String list adapter tied to a PostDetailsActivity. It adds nothing to BaseListAdapter beyond
 * holding that activity.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.util.BaseListAdapter;

class PostDetailsAdapter extends BaseListAdapter<String> {
    final PostDetailsActivity activity;

    PostDetailsAdapter(PostDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
