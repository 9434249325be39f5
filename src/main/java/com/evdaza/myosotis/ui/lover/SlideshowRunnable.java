/*
 * Advances the text image through textResIds, wrapping to the first after the last, and reposts
 * activity.tipRunnable after 4000 ms unless the activity is finishing.
 */
package com.evdaza.myosotis.ui.lover;

class SlideshowRunnable implements Runnable {
    final RandomLoverActivity activity;

    SlideshowRunnable(RandomLoverActivity randomloveractivity) {
        activity = randomloveractivity;
    }

    @Override
    public void run() {
        activity.textIndex = activity.textIndex + 1;
        // With three ids, index 2 advances to 3, which exceeds 2 and resets to 0.
        if (activity.textIndex > activity.textResIds.length - 1) {
            activity.textIndex = 0;
        }
        if (!activity.isFinishing()) {
            activity.textImage.setImageResource(activity.textResIds[activity.textIndex]);
            activity.handler.postDelayed(activity.tipRunnable, 0xfa0L);
        }
    }
}
