/*
 * First screen after registration. animation_view scales from 40% to full size about its centre
 * while fading in from 0.5 over 1.5 s. SuccessAnimationListener then reveals animation_view1 and
 * slides it in. Tapping animation_view1 moves on to RegisterSuccess1Activity, and the back key is
 * intercepted.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;

/**
 * 动画类
 */
public class RegisterSuccessActivity extends BaseActivity implements
		OnClickListener {

	@Override
	protected void initData() {
		super.initData();
		// 屏蔽返回键
		setInterceptKeys(true);
		// Both views start invisible; SuccessAnimationListener makes each visible when its stage
		// begins.
		findViewById(R.id.animation_view).setVisibility(View.INVISIBLE);
		findViewById(R.id.animation_view1).setVisibility(View.INVISIBLE);
		findViewById(R.id.animation_view1).setOnClickListener(this);
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.4f, 1, 0.4f, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1);
		scaleAnimation.setDuration(1500);
		alphaAnimation.setDuration(1500);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		findViewById(R.id.animation_view).setAnimation(animationSet);
		animationSet.startNow();
		// Attached after startNow: the start and end callbacks fire while the view draws the
		// animation, so both still arrive.
		animationSet.setAnimationListener(new SuccessAnimationListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.animation_view1:
			this.startActivity(new Intent(this, RegisterSuccess1Activity.class));
			this.finish();
			break;
		default:
			break;
		}
	}

}
