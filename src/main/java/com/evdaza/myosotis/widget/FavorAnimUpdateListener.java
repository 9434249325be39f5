/*
 * On each animation frame, moves one child view to the animated PointF position and sets its alpha
 * to one minus the animated fraction, so the view is at 0.75 a quarter of the way through and
 * fully transparent at the end.
 */
package com.evdaza.myosotis.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.PointF;
import android.view.View;

@TargetApi(11)
class FavorAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener 
{
	final FavorLayout layout;
	private View childView;

	public FavorAnimUpdateListener(FavorLayout layout, View childView) 
	{
		this.layout=layout;
		this.childView = childView;
	}

	@TargetApi(12)
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		PointF controlP = (PointF) animation.getAnimatedValue();
		this.childView.setX(controlP.x);
		this.childView.setY(controlP.y);
		this.childView.setAlpha(1 - animation.getAnimatedFraction());
	}

}
