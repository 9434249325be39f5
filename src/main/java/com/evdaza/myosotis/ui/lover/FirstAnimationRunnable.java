/*
 * Starts the ripple2 animation on randomImage2 when run, but only while the activity still reports
 * a press, so a run that comes after release does nothing.
 */
package com.evdaza.myosotis.ui.lover;

class FirstAnimationRunnable implements Runnable {
    final RandomLoverActivity activity;

    FirstAnimationRunnable(RandomLoverActivity randomloveractivity) {
        activity = randomloveractivity;
    }

    @Override
    public void run() {
        if (activity.isPressing) {
            activity.randomImage2.startAnimation(activity.ripple2);
        }
    }
}
