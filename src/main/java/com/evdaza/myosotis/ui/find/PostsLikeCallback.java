/*
 * Request callback for a like on a feed post. It keeps the activity but overrides no result
 * handler, so replies get only the base ApiRequest handling.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsLike;

class PostsLikeCallback extends ApiRequest<PostsLike> {
    PostsLikeCallback(FriendsCircleActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    final FriendsCircleActivity activity;
}
