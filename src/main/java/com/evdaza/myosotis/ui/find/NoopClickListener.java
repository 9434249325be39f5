/*
 * Click handler with an empty body. It is set on normal rows' nickname, so a tap there does
 * nothing.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final PostsListAdapter2 adapter;

    NoopClickListener(PostsListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // do nothing.
    }
}
