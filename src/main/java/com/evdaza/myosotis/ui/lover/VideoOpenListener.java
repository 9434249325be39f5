/*
 * Opens the post's video URL in WebviewActivity when the link card is tapped;
 * FriendsCircleItemView attaches it in bindPost, and the URL is read at click time from the post
 * it was given.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.WebviewActivity;
import com.evdaza.myosotis.model.PostsListData;

class VideoOpenListener implements android.view.View.OnClickListener {
    final FriendsCircleItemView item;
    final PostsListData post;

    VideoOpenListener(FriendsCircleItemView friendscircleitemview, PostsListData postslistdata) {
        item = friendscircleitemview;
        post = postslistdata;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(item.context, WebviewActivity.class);
        intent.putExtra("args_url", post.video.url);
        item.context.startActivity(intent);
    }
}
