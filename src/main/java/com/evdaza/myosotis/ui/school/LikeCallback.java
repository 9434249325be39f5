/*
 * Like-reply request that holds its SchoolContentActivity and overrides no reply handler, so
 * ApiRequest handles the whole reply.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsLike;

class LikeCallback extends ApiRequest<PostsLike> {
    final SchoolContentActivity activity;

    LikeCallback(SchoolContentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
