package com.evdaza.myosotis.ui.find;

class ScrollToBubbleRunnable implements Runnable {
	final PostDetailsActivity activity;

	ScrollToBubbleRunnable(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Scroll the list so that the input view lines up with the chat container
		int[] location = new int[2];
		activity.chatContainer.getLocationOnScreen(location);
		int top = location[1];
		int[] inputLocation = new int[2];
		activity.inputView.getLocationOnScreen(inputLocation);
		int inputBottom = inputLocation[1];
		// Example: input top at y=900 and container top at y=700 give delta 200, scrolled over 200
		// ms.
		int delta = inputBottom - top;
		activity.listFragment.getListView().smoothScrollBy(delta, 200);
	}
}
