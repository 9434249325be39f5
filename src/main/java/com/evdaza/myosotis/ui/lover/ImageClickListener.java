/*
 * When a post's image is tapped, opens the image browser. It passes the post's image list, a start
 * position of 0 and false under the key isdel.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class ImageClickListener implements View.OnClickListener {
    final LoverPostsAdapter outer;
    final PostsListData data;

    ImageClickListener(LoverPostsAdapter outer, PostsListData data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.activity, ImageBrowserActivity.class);
        intent.putStringArrayListExtra("images", data.images);
        // The listener holds no image index, so the browser always opens at the first image.
        intent.putExtra("position", 0);
        intent.putExtra("isdel", false);
        outer.activity.startActivity(intent);
    }
}
