/*
 * Handles like or unlike responses while holding the details activity. It overrides neither
 * onSuccess nor onFailure, so ApiRequest's own handling applies unchanged.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsLike;

/**
 * 赞或取消赞结果回调
 */
class LikeRequestCallback extends ApiRequest<PostsLike> {

    final LoverPostDetailsActivity activity;


    LikeRequestCallback(LoverPostDetailsActivity activity,
                        Context context) {
        super(context);
        this.activity = activity;
    }
}
