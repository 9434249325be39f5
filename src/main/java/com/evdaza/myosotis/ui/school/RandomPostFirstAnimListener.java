/*
 * Listens to the incoming animation of a post switch in SchoolReviewActivity. The second item
 * layout is visible while it runs. At the end the new post is bound into the first layout and the
 * second one is hidden, which leaves the first layout showing the new post.
 */
package com.evdaza.myosotis.ui.school;

import android.view.View;
import android.view.animation.Animation;

import com.evdaza.myosotis.model.SchoolRandom;

class RandomPostFirstAnimListener implements
		Animation.AnimationListener {
	final RandomPostSwitchCallback outer;
	final SchoolRandom random;

	RandomPostFirstAnimListener(RandomPostSwitchCallback randomPostSwitchCallback, SchoolRandom data) {
		this.outer = randomPostSwitchCallback;
		this.random = data;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.outer.activity.itemLayout2.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.outer.activity.bindFirstItem(this.random.data);
		// INVISIBLE keeps the layout's space, so the stacked layouts keep their size between
		// switches.
		this.outer.activity.itemLayout2.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
