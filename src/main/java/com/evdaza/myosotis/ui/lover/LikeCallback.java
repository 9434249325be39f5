/*
 * Request callback for liking a post. It keeps the activity but overrides no handler, so success
 * and failure go to the ApiRequest defaults.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.model.PostsLike;
import com.evdaza.myosotis.http.ApiRequest;

class LikeCallback extends ApiRequest<PostsLike> {
    final LoverSpaceActivity activity;

    LikeCallback(LoverSpaceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
