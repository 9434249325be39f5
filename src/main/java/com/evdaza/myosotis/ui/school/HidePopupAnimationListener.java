package com.evdaza.myosotis.ui.school;

import android.view.animation.Animation;

/**
 * Closes the create-post menu once its slide-out animation has finished, by removing the
 * fragment from its host.
 */
class HidePopupAnimationListener implements Animation.AnimationListener {
	final CreatePostMenuFragment fragment;

	HidePopupAnimationListener(CreatePostMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (fragment.isAdded() && fragment.getFragmentManager() != null) {
			fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
