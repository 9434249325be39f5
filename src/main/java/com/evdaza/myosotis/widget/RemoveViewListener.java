/*
 * When a child's animation ends, removes that child from the FavorLayout and logs how many
 * children are left, so finished animated views do not pile up.
 */
package com.evdaza.myosotis.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

@SuppressLint("NewApi")
class RemoveViewListener extends AnimatorListenerAdapter
{

	final FavorLayout layout;
	private View childView;

	public RemoveViewListener(FavorLayout layout, View childView)
	{
		this.layout=layout;
		this.childView = childView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		layout.removeView(this.childView);
		Log.v("FavorLayout", "removeView后子view数:" + layout.getChildCount());
	}
}
