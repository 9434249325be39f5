/*
 * First step of publishing a wish from CreatePostsWish1Activity. Once the image upload succeeds,
 * it turns the returned file names into images[n] parameters. It adds the text, title, price,
 * reward, end time and session location, then sends them to /v1/posts/date through a
 * CreatePostsCallback, which finishes the flow. A failed upload stops the chain there.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;
import android.text.TextUtils;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.util.CommonUtils;

class CreatePostsUploadCallback extends ApiRequest<FilesUpload> {

	final CreatePostsWish1Activity activity;

	CreatePostsUploadCallback(CreatePostsWish1Activity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(FilesUpload response) {
		super.onSuccess(response);
		CreatePostsCallback callback = new CreatePostsCallback(this, activity);
		RequestParams params = new RequestParams();
		// Each of file0 to file8 is added only when non-empty and keeps its own index, so an empty
		// file1 with a set file2 sends images[0] and images[2] with a gap.
		if (!TextUtils.isEmpty(response.data.file0)) {
			params.put("images[0]", response.data.file0);
		}
		if (!TextUtils.isEmpty(response.data.file1)) {
			params.put("images[1]", response.data.file1);
		}
		if (!TextUtils.isEmpty(response.data.file2)) {
			params.put("images[2]", response.data.file2);
		}
		if (!TextUtils.isEmpty(response.data.file3)) {
			params.put("images[3]", response.data.file3);
		}
		if (!TextUtils.isEmpty(response.data.file4)) {
			params.put("images[4]", response.data.file4);
		}
		if (!TextUtils.isEmpty(response.data.file5)) {
			params.put("images[5]", response.data.file5);
		}
		if (!TextUtils.isEmpty(response.data.file6)) {
			params.put("images[6]", response.data.file6);
		}
		if (!TextUtils.isEmpty(response.data.file7)) {
			params.put("images[7]", response.data.file7);
		}
		if (!TextUtils.isEmpty(response.data.file8)) {
			params.put("images[8]", response.data.file8);
		}
		params.put("text", activity.content);
		params.put("title", activity.title);
		params.putInt("type", 8);
		params.putInt("sub_type", 8001);
		// end_time is in seconds: now plus (dayCount + 1) days in milliseconds, divided by 1000;
		// with dayCount 2 the deadline falls three days from now.
		params.putLong("end_time", (System.currentTimeMillis() + WishFinishTimeActivity.DAY_MILLIS * (activity.dayCount + 1)) / 1000);
		params.put("price", activity.money);
		// reward is read from the live input field, while content, title and money come from
		// fields already stored on the activity.
		params.put("reward", activity.rewardInput.getText().toString());
		params.putDouble("longitude", UserSession.getInstance().getLongitude());
		params.putDouble("latitude", UserSession.getInstance().getLatitude());
		// CreatePostsCallback re-enables the submit button on success and on failure.
		callback.request("/v1/posts/date", params, activity, null);
	}

	@Override
	protected void onFailure(int errno, String errmsg) {
		super.onFailure(errno, errmsg);
		// A failed upload ends the chain, so no post request is sent, and submit can be tapped
		// again.
		activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
		CommonUtils.showShortToast(activity, errmsg);
	}
}
