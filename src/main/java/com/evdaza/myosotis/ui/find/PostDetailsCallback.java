/*
 * Loads a post for the details screen. On success it stores the returned post on the activity and
 * calls showPost. On failure, unless the activity is finishing, it still attaches the comment
 * adapter, ends the list's refresh and shows the server message.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsShow;
import com.evdaza.myosotis.util.CommonUtils;

class PostDetailsCallback extends ApiRequest<PostsShow> {
	final PostDetailsActivity activity;

	PostDetailsCallback(PostDetailsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(PostsShow result) {
		super.onSuccess(result);
		// Store the loaded post before showPost runs.
		activity.post = result.data;
		activity.showPost();
	}

	@Override
	protected void onFailure(int code, String message) {
		super.onFailure(code, message);
		if (!activity.isFinishing()) {
			activity.listFragment.setAdapter(activity.commentAdapter);
			activity.listFragment.getListView().refreshComplete();
			CommonUtils.showShortToast(activity, message);
		}
	}
}
