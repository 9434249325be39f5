/*
 * Request type for liking a post. It overrides no callbacks, so success and failure go through
 * ApiRequest's own handling.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsLike;

class PostLikeCallback extends ApiRequest<PostsLike> {
	final PostDetailsActivity activity;

	PostLikeCallback(PostDetailsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
}
