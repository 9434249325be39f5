/*
 * Second step of publishing a wish, created by CreatePostsUploadCallback once the images are
 * uploaded. On success it marks the activity confirmed, sets an OK result carrying the new post,
 * and opens CreateWishSuccessActivity with the post and share channel before finishing. On either
 * outcome it re-enables the submit button, and a failure also shows the error.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class CreatePostsCallback extends ApiRequest<PostsCreate> {

	final CreatePostsUploadCallback uploadCallback;

	CreatePostsCallback(CreatePostsUploadCallback uploadCallback, Context context) {
		super(context);
		this.uploadCallback = uploadCallback;
	}

	@Override
	protected void onSuccess(PostsCreate response) {
		super.onSuccess(response);
		uploadCallback.activity.confirmed = true;
		Intent backIntent = new Intent();
		// confirmed is set just above, so this boolean "type" extra is always true.
		backIntent.putExtra("type", uploadCallback.activity.confirmed);
		backIntent.putExtra("post", response.data.post);
		// setResult comes before finish so that the caller receives the post in its activity
		// result.
		uploadCallback.activity.setResult(Activity.RESULT_OK, backIntent);
		uploadCallback.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
		Intent intent = new Intent(uploadCallback.activity, CreateWishSuccessActivity.class);
		// This "type" is the int 0, unlike the boolean "type" in the result intent.
		intent.putExtra("type", 0);
		intent.putExtra("share_type", uploadCallback.activity.shareChannel);
		intent.putExtra("data", response.data.post);
		uploadCallback.activity.startActivity(intent);
		uploadCallback.activity.finish();
	}

	@Override
	protected void onFailure(int errno, String errmsg) {
		super.onFailure(errno, errmsg);
		uploadCallback.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
		CommonUtils.showShortToast(uploadCallback.activity, errmsg);
	}
}
