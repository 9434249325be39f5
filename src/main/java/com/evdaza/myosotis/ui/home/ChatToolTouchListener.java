/*
 * Dismisses the inline comment input when the content list is touched: on any action except cancel
 * it hides the chat tool panels and bottom bar, then posts a HomeEvent of type 111 with flag set.
 */
package com.evdaza.myosotis.ui.home;

import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;

class ChatToolTouchListener implements View.OnTouchListener {

	final KnowFragment fragment;
	
	ChatToolTouchListener(KnowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_CANCEL) {
			fragment.chatTool.hideInputPanels();
			fragment.chatBottomLayout.setVisibility(View.GONE);
			HomeEvent hEvent = new HomeEvent();
			hEvent.type = 111;
			hEvent.flag = true;
			EventBus.getDefault().post(hEvent);
           }
		// Returning false leaves the touch unconsumed, so the list still scrolls and clicks.
		return false;
	}

}
