/*
 * Advances the fragment's banner pager every five seconds by reposting itself on the fragment's
 * handler.
 */
package com.evdaza.myosotis.ui.home;

class BannerAutoScroll implements Runnable {

    final KnowFragment fragment;

    BannerAutoScroll(KnowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int size = fragment.bannerPager.getAdapter().getCount();
        // With three pages the position steps 0, 1, 2 and then wraps back to 0 instead of running
        // past the last index.
        if (fragment.bannerPosition < size - 1) {
            fragment.bannerPosition++;
        } else {
            fragment.bannerPosition = 0;
        }

        fragment.bannerPager.setCurrentItem(fragment.bannerPosition, true);

        fragment.handler.postDelayed(this, 5 * 1000);
    }
}
