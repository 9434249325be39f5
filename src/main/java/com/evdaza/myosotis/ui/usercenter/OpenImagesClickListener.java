/*
 * Opens the post's images in ImageBrowserActivity starting at the first one, with isdel passed as
 * false. A post with no images ignores the tap.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class OpenImagesClickListener implements View.OnClickListener {

    final GiftListAdapter adapter;
    final PostsListData data;

    OpenImagesClickListener(GiftListAdapter giftListAdapter, PostsListData postsListData) {
        this.adapter = giftListAdapter;
        data = postsListData;
    }

    @Override
    public void onClick(View view) {
        // images must be non-null; an empty list is the only case that is skipped.
        if (data.images.size() > 0) {
            Intent intent = new Intent(adapter.activity, ImageBrowserActivity.class);
            intent.putStringArrayListExtra("images", data.images);
            intent.putExtra("position", 0);
            intent.putExtra("isdel", false);
            adapter.activity.startActivity(intent);
        }
    }
}
