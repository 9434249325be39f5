/*
 * Drives the second stage of RegisterSuccessActivity. When the first animation starts, it shows
 * animation_view. When that animation ends, it shows animation_view1 and slides it up into place.
 */
package com.evdaza.myosotis.ui.login;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

class SuccessAnimationListener implements AnimationListener {
	final RegisterSuccessActivity activity;

	SuccessAnimationListener(RegisterSuccessActivity  activity1) {
		activity = activity1;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.findViewById(R.id.animation_view)
				.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// animation_view1 is made visible only here, after the first stage has finished.
		activity.findViewById(R.id.animation_view1)
				.setVisibility(View.VISIBLE);
		// animation_view1 rises from 80 dp below its place while fading in from 0.5, both over
		// 1000 ms, and fillAfter keeps the end state. No listener is attached, so nothing follows
		// this stage.
		AnimationSet animationSet1 = new AnimationSet(true);
		AlphaAnimation logoAnimation1 = new AlphaAnimation(0.5f, 1);
		TranslateAnimation translateAnimation1 = new TranslateAnimation(
				0, 0, CommonUtils.dpToPx(80, activity), 0);
		translateAnimation1.setDuration(1000);
		logoAnimation1.setDuration(1000);
		animationSet1.setFillAfter(true);
		animationSet1.addAnimation(translateAnimation1);
		animationSet1.addAnimation(logoAnimation1);
		activity.findViewById(R.id.animation_view1)
				.setAnimation(animationSet1);
		animationSet1.startNow();
	}
}
