/*
 * Scrolls the posts list so that the item's itemLine lands at the top edge of the chat input bar,
 * using the on-screen y positions of both views.
 */
package com.evdaza.myosotis.ui.school;

class ChatScrollRunnable implements Runnable {
    final ChatClickListener chatListener;

    ChatScrollRunnable(ChatClickListener chatClickListener) {
        this.chatListener = chatClickListener;
    }

    @Override
    public void run() {
        int[] iArr = new int[2];
        this.chatListener.adapter.activity.chatToolContainer.getLocationOnScreen(iArr);
        int i = iArr[1];
        int[] iArr2 = new int[2];
        this.chatListener.itemView.itemLine.getLocationOnScreen(iArr2);
        // Example: with the bar at y=1200 and the line at y=1500, the list scrolls by 300 px over
        // 300 ms.
        this.chatListener.adapter.activity.listFragment.getListView().smoothScrollBy(iArr2[1] - i, 300);
    }
}
