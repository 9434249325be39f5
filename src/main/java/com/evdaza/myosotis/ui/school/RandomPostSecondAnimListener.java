/*
 * Attached to the first layout's outgoing animation when a switch goes in the non-zero direction.
 * It shows the second layout when the animation starts. When it ends, it binds the new post into
 * the first layout and hides the second one again.
 */
package com.evdaza.myosotis.ui.school;

import android.view.View;
import android.view.animation.Animation;

import com.evdaza.myosotis.model.SchoolRandom;

class RandomPostSecondAnimListener implements
		Animation.AnimationListener {
	final RandomPostSwitchCallback outer;
	final SchoolRandom random;

	RandomPostSecondAnimListener(RandomPostSwitchCallback randomPostSwitchCallback, SchoolRandom data) {
		this.outer = randomPostSwitchCallback;
		this.random = data;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.outer.activity.itemLayout2.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Rebinding the first layout means it ends up showing the same post the second layout just
		// displayed.
		this.outer.activity.bindFirstItem(this.random.data);
		this.outer.activity.itemLayout2.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
