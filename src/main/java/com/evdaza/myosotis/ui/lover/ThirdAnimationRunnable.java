package com.evdaza.myosotis.ui.lover;

/**
 * Starts the ripple1 animation on randomImage1 when run, but only while the activity still reports
 * a press, so a run that comes after release does nothing.
 */
class ThirdAnimationRunnable implements Runnable {
    final RandomLoverActivity activity;

    ThirdAnimationRunnable(RandomLoverActivity randomloveractivity) {
        activity = randomloveractivity;
    }

    @Override
    public void run() {
        if (activity.isPressing) {
            activity.randomImage1.startAnimation(activity.ripple1);
        }
    }
}
