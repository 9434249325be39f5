package com.evdaza.myosotis.ui.lover;

/**
 * Starts the ripple3 animation on randomImage3 when run, but only while the activity still reports
 * a press, so a run that comes after release does nothing.
 */
class SecondAnimationRunnable implements Runnable {
    final RandomLoverActivity activity;

    SecondAnimationRunnable(RandomLoverActivity randomloveractivity) {
        activity = randomloveractivity;
    }

    @Override
    public void run() {
        if (activity.isPressing) {
            activity.randomImage3.startAnimation(activity.ripple3);
        }
    }
}
