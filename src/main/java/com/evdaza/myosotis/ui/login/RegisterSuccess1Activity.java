/*
 * Plays a three-stage intro after registration, then waits for the login button, which opens
 * HomeActivity. The logo on animation_view1 fades in over 2.5 s. The animation_view2 slide starts
 * 1 s in and lasts 1 s, and its end starts the fade of animation_view3. onAnimationStart makes
 * each view visible by matching the animation instance, so the fields must hold the very objects
 * that were started.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.util.CommonUtils;

public class RegisterSuccess1Activity extends BaseActivity implements
		OnClickListener, AnimationListener {
	private AlphaAnimation logoAnimation, tailAnimation;
	private AnimationSet slideAnimationSet;

	@Override
	protected void initData() {
		super.initData();
		// 屏蔽返回键
		setInterceptKeys(true);
		this.findViewById(R.id.login_btn).setOnClickListener(this);
		logoAnimation = new AlphaAnimation(0, 1);
		logoAnimation.setDuration(2500);
		this.findViewById(R.id.animation_view1).startAnimation(logoAnimation);
		logoAnimation.setAnimationListener(this);

		// The slide combines an alpha change from 0.5 and a rise from 210 dp below its place, both
		// over 1000 ms; fillAfter keeps the final state.
		slideAnimationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				CommonUtils.dpToPx(210, this), 0);
		translateAnimation.setDuration(1000);
		alphaAnimation.setDuration(1000);
		slideAnimationSet.setFillAfter(true);
		slideAnimationSet.addAnimation(alphaAnimation);
		slideAnimationSet.addAnimation(translateAnimation);
		this.findViewById(R.id.animation_view2).setAnimation(slideAnimationSet);
		// The start offset is set after setAnimation and still counts from the start time set by
		// startNow, so the slide runs from about 1000 ms to 2000 ms.
		slideAnimationSet.setStartOffset(1000);
		slideAnimationSet.startNow();
		slideAnimationSet.setAnimationListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn:
			startActivity(new Intent(this, HomeActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// tailAnimation is null until the slide ends, so before then only the logo and slide
		// branches can match.
		if (animation == logoAnimation) {
			this.findViewById(R.id.animation_view1).setVisibility(View.VISIBLE);
		} else if (animation == tailAnimation) {
			this.findViewById(R.id.animation_view3).setVisibility(View.VISIBLE);
		} else if (animation == slideAnimationSet) {
			this.findViewById(R.id.animation_view2).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the slide's end chains onward. The tail fades from 0.3 to 1 over 1500 ms, so with
		// the slide ending near 2000 ms every view is fully shown by about 3500 ms.
		if (animation == slideAnimationSet) {
			// Assigned before startAnimation, so the identity check in onAnimationStart can match
			// it when its first frame is drawn.
			tailAnimation = new AlphaAnimation(0.3f, 1);
			tailAnimation.setDuration(1500);
			this.findViewById(R.id.animation_view3)
					.startAnimation(tailAnimation);
			tailAnimation.setAnimationListener(this);
		}
	}
}
