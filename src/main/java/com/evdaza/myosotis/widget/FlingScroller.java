/*
 * Computes scroll positions over time on two axes. startScroll records the start, delta, duration
 * and start time, and each later computeScrollOffset call derives currX and currY from the elapsed
 * animation time until finished is set. Scroll mode eases through the interpolator, or through
 * viscousFluid when there is none. Fling mode reads a spline table built once in the static block
 * and clamps to the min and max bounds.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller 
{
    private boolean finished = true;

    private int mode;
    private int startX;
    private int finalX;
    private int currX;
    private int minX;
    private int maxX;
    private int startY;
    private int finalY;
    private int currY;
    private int minY;
    private int maxY;
    private float deltaX;
    private float deltaY;
    private int duration;
    private long startTime;
    private float durationReciprocal;
    private boolean useFlywheel;
    
    private static final int FLING_MODE                = 1;
    private static float splineStart        =  0.4f;
    private static float splineEnd        =  1.0f - splineStart;
    /**
     * Cumulative distance fraction at each hundredth of elapsed fling time, for indexes 0 to 100.
     */
    private static final float[] splinePositions     = new float[101];

    private static float flingDeceleration = (float) (Math.log(0.75) / Math.log(0.9));

    private float flingFriction;
    private final float ppiScale;
    private static float maxVelocity       = 800.0f;
    private static float splineTension     = 8f;
    private static float splineAmplitude = 1.0f;
    private Interpolator interpolator;

    public FlingScroller(Context context, Interpolator interpolator) 
    {
        this(context, interpolator, true);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean useFlywheel) {
        this.interpolator = interpolator;
        ppiScale = context.getResources().getDisplayMetrics().density * 160.0f;
        flingFriction = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.useFlywheel = useFlywheel;
    }
    /**
     * Turns a friction coefficient into a deceleration in pixels per second squared by multiplying
     * it by gravity in inches and by pixels per inch (density times 160).
     */
    private float computeDeceleration(float friction) 
    {
        return 386.0878f   // g (m/s^2) * inch/meter
                * ppiScale
                * friction;
    }
    
    
   static
    {
        float x_min = 0.0f;

        // For each alpha from 0 to 1 in steps of 0.01, bisects for the curve parameter whose first
        // coordinate matches alpha within 0.00001, then stores the second coordinate. x_min
        // carries over between rounds because alpha only grows.
        for (int i = 0; i <= 100; i++)
        {
            float x_max = 1.0f;

            float alpha = i / 100f;

            // Bisection search for the spline point matching alpha
            for (;;)
            {
                float x2 = (x_max - x_min) / 2.0f + x_min;

                float coef = 3.0f * x2 * (1.0f - x2);

                float x = ((1.0f - x2) * splineStart + splineEnd * x2) * coef + x2 * x2 * x2;

                if (Math.abs(x - alpha) < 0.00001)
                {
                    splinePositions[i] = x2 * x2 * x2 + coef;
                    break;
                }

                if (x > alpha)
                    x_max = x2;
                else
                    x_min = x2;
            }
        }
        // Entry 100 is pinned to 1 so the last segment, which is interpolated up to it, ends at
        // the full distance.
        splinePositions[100]=1.0f;
        splineTension = 8.0f;
        splineAmplitude = 1.0f;
        // Amplitude is reset to 1 first so that viscousFluid(1) is measured unscaled. Dividing by
        // that value then makes viscousFluid(1) return 1.
        splineAmplitude = 1.0f / viscousFluid(1.0f);
    }
   
    /**
     * Ease curve: the input is scaled by the tension 8. Values below 1 follow x minus (1 - e^-x),
     * and larger ones rise from 1/e toward 1 as 1 - e^(1-x). The result is then scaled by the
     * amplitude.
     */
    static float viscousFluid(float x) 
    {
        x = x * splineTension;
        if (x < 1.0f) 
        {
            x = x - (1.0f - (float)Math.exp(-x));
        } 
        else 
        {
            float start = 0.36787945f;// 1/e
            x = 1.0f - (float)Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        x = x * splineAmplitude;
        return x;
    }
    
    public final int getCurrX() {
        return currX;
    }

    
    public final int getCurrY() {
        return currY;
    }
    
    public boolean computeScrollOffset()
    {
        if(finished)
            return false;
        // Once the elapsed time reaches duration, the position snaps to the final values and
        // finished is set, but this call still returns true.
        int time = (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);
        if(time < duration)
        {
            switch (mode) 
            {
            case 0:
            {
                // Example: with startX 0, dx 100 and duration 250, at 125 ms the fraction 0.5
                // becomes 4 after scaling, then 0.368 + (1 - e^-3) × 0.632 ≈ 0.969, which gives
                // currX 97 when there is no interpolator.
                float x = time * durationReciprocal;

                if (interpolator == null)
                    x = viscousFluid(x); 
                else
                    x = interpolator.getInterpolation(x);
                
                currX = startX + Math.round(x * deltaX);
                currY = startY + Math.round(x * deltaY);
                }
                break;
            case FLING_MODE:
                float timePassed = (float)time / (float)duration;
                // Because time is below duration, index is at most 99, so index + 1 stays inside
                // the 101-entry table. At fraction 0.253, index is 25 and the value lies 30% of
                // the way from entry 25 to entry 26.
                int index = (int) (100.0f * timePassed);
                float timeBefore = index / 100.0f;
                float distanceBefore = splinePositions[index];
                float distanceCoef = (timePassed - timeBefore) / ((index + 1) / 100.0f - timeBefore)
                        * (splinePositions[index + 1] - distanceBefore) + distanceBefore;
                currX = startX + Math.round(distanceCoef * (finalX - startX));
                currX = Math.min(currX, maxX);
                currX = Math.max(currX, minX);
                currY = startY + Math.round(distanceCoef * (finalY - startY));
                currY = Math.min(currY, maxY);
                currY = Math.max(currY, minY);

                if (currX == finalX && currY == finalY) 
                {
                    finished = true;
                }
                break;
            }
        } 
        else 
        {
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /**
     * With a duration of 0, the first computeScrollOffset call goes straight to the final
     * position.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) 
    {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        durationReciprocal = 1.0f / (float) this.duration;
    }
}
