/*
 * Loads the next random post in SchoolReviewActivity and animates the switch between the two
 * stacked item layouts. The new post is first bound into itemLayout2, which animates in while
 * itemLayout1 animates out. When the tracked animation ends, a listener rebinds the post into
 * itemLayout1 and hides itemLayout2. direction chooses the animation pair and which of the two
 * animations is tracked.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SchoolRandom;
import com.evdaza.myosotis.util.CommonUtils;

class RandomPostSwitchCallback extends ApiRequest<SchoolRandom> {
	/**
	 * A value of 0 uses right_in/right_out. Any other value uses push_left_in/push_left_out.
	 */
	final int direction;
	final SchoolReviewActivity activity;

	RandomPostSwitchCallback(SchoolReviewActivity ac, Context context,
			int direction) {
		super(context);
		this.activity = ac;
		this.direction = direction;
	}

	@Override
	protected void onSuccess(SchoolRandom data) {
		super.onSuccess(data);
		// postId is updated before the animation starts, so anything that reads it during the
		// switch already gets the new post.
		this.activity.postId = data.data.cat_post_id;
		this.activity.bindSecondItem(data.data);
		if (this.direction == 0) {
			Animation aniPushLeftCurrent = AnimationUtils.loadAnimation(
					this.activity, R.anim.right_in);
			this.activity.itemLayout2.startAnimation(aniPushLeftCurrent);
			Animation aniPushRightNext = AnimationUtils.loadAnimation(
					this.activity, R.anim.right_out);
			this.activity.itemLayout1.startAnimation(aniPushRightNext);
			// The listener is set after startAnimation has been called. In this branch the tracked
			// animation is the incoming one on itemLayout2.
			aniPushLeftCurrent.setAnimationListener(new RandomPostFirstAnimListener(this, data));
		} else {
			Animation aniPushLeftCurrent2 = AnimationUtils.loadAnimation(
					this.activity, R.anim.push_left_out);
			this.activity.itemLayout1.startAnimation(aniPushLeftCurrent2);
			Animation aniPushRightNext2 = AnimationUtils.loadAnimation(
					this.activity, R.anim.push_left_in);
			this.activity.itemLayout2.startAnimation(aniPushRightNext2);
			// In this branch the tracked animation is the outgoing one on itemLayout1.
			aniPushLeftCurrent2.setAnimationListener(new RandomPostSecondAnimListener(this, data));
		}
	}

	@Override
	protected void onFailure(int errcode, String msg) {
		super.onFailure(errcode, msg);
		// On failure no layout changes: the current post stays bound and only the message is
		// shown.
		CommonUtils.showShortToast(this.activity, msg);
	}
}
