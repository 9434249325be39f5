/*
 * Request callback for post-like replies that keeps a fragment reference but adds no handling
 * beyond ApiRequest's own.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsLike;

class PostsLikeCallback extends ApiRequest<PostsLike> {

    final KnowFragment fragment;

    PostsLikeCallback(KnowFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
