/*
 * Evaluates a cubic Bezier curve between two PointF values, using two fixed control points, as a
 * TypeEvaluator for property animations.
 */
package com.evdaza.myosotis.widget;

import android.animation.TypeEvaluator;
import android.annotation.TargetApi;
import android.graphics.PointF;

@TargetApi(11)
public class BezierEvaluator implements TypeEvaluator {

	private PointF controlPoint1;
	private PointF controlPoint2;

	@Override
	public Object evaluate(float t, Object startValue, Object endValue) {
		return interpolate(t, (PointF) startValue, (PointF) endValue);
	}

	public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
		this.controlPoint1 = controlPoint1;
		this.controlPoint2 = controlPoint2;
	}

	public PointF interpolate(float t, PointF startValue, PointF endValue) {

		float oneMinusT = 1.0f - t;
		PointF interpolatePointF = new PointF();
		// The Bernstein weights (1-t)^3, 3(1-t)^2 t, 3(1-t)t^2 and t^3 sum to 1. At t = 0.5 they
		// are 1/8, 3/8, 3/8 and 1/8, while t = 0 and t = 1 return the start and end points.
		interpolatePointF.x = oneMinusT * oneMinusT * oneMinusT * startValue.x
				+ 3 * oneMinusT * oneMinusT * t * controlPoint1.x
				+ 3 * oneMinusT * t * t * controlPoint2.x + t * t * t
				* endValue.x;

		interpolatePointF.y = oneMinusT * oneMinusT * oneMinusT * startValue.y
				+ 3 * oneMinusT * oneMinusT * t * controlPoint1.y
				+ 3 * oneMinusT * t * t * controlPoint2.y + t * t * t
				* endValue.y;
		return interpolatePointF;
	}
}
