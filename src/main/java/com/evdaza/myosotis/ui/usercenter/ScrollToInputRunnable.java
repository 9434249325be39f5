/*
 * Scrolls the gift list so the tapped row's line lands at the chat bar's top edge, by the
 * difference of their screen y positions.
 */
package com.evdaza.myosotis.ui.usercenter;

class ScrollToInputRunnable implements Runnable {

    final CloseGiftClickListener parent;

    ScrollToInputRunnable(CloseGiftClickListener closeGiftClickListener) {
        parent = closeGiftClickListener;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        parent.adapter.activity.chatBottom.getLocationOnScreen(location);
        int toBottomLocation = location[1];
        location = new int[2];
        parent.holder.line.getLocationOnScreen(location);
        int toTopLocation = location[1];
        // Example: a line at y 1500 and a bar at y 1200 scroll the list by 300 pixels over 300 ms,
        // moving the line up to the bar.
        parent.adapter.activity.listFragment.getListView().smoothScrollBy(toTopLocation - toBottomLocation, 300);
    }
}
