/*
 * Starts ImageBrowserActivity for a post's image list when the single image view is tapped.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.SchoolNewContentList;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class OpenImageBrowserListener implements View.OnClickListener {

    final SchoolContentAdapter adapter;
    final SchoolNewContentList item;

    OpenImageBrowserListener(SchoolContentAdapter adapter, SchoolNewContentList item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.owner.getContext(), ImageBrowserActivity.class);
        // The activity reads these extras by key: the post's images list, start index 0 and isdel
        // false. Browsing therefore always starts at the first image.
        intent.putStringArrayListExtra("images", item.post.images);
        intent.putExtra("position", 0);
        intent.putExtra("isdel", false);
        adapter.owner.startActivity(intent);
    }
}
