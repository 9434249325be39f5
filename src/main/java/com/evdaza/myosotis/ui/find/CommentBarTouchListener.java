/*
 * Touch listener for the comment bar. On any action except cancel it hides the chat tool's input
 * panels, if a chat tool exists, and hides the chat container.
 */
package com.evdaza.myosotis.ui.find;

import android.view.MotionEvent;
import android.view.View;

class CommentBarTouchListener implements View.OnTouchListener {
	final PostDetailsActivity activity;

	CommentBarTouchListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
			if (activity.chatTool != null) {
				activity.chatTool.hideInputPanels();
			}
			activity.chatContainer.setVisibility(View.GONE);
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
	}
}
