/*
 * Handles the first random-post load in SchoolReviewActivity. On success it stores the post id,
 * binds the post into the first item and shows the review layout. On failure it shows the message
 * and closes the activity 500 ms later through FinishActivityRunnable.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;
import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SchoolRandom;
import com.evdaza.myosotis.util.CommonUtils;

class RandomPostCallback extends ApiRequest<SchoolRandom> {
	final SchoolReviewActivity activity;

	RandomPostCallback(SchoolReviewActivity ac, Context context) {
		super(context);
		this.activity = ac;
	}

	@Override
	protected void onSuccess(SchoolRandom data) {
		super.onSuccess(data);
		this.activity.postId = data.data.cat_post_id;
		this.activity.bindFirstItem(data.data);
		// The review layout becomes visible only after a post has been bound into it.
		this.activity.findViewById(R.id.school_review_layout)
				.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onFailure(int errcode, String msg) {
		super.onFailure(errcode, msg);
		CommonUtils.showShortToast(this.activity, msg);
		// The back button view is used only for its handler, which posts the delayed finish.
		this.activity.findViewById(R.id.actionbar_back).postDelayed(
				new FinishActivityRunnable(this), 500);
	}
}
