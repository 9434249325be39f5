/*
 * Watches the size changes of the create-video screen and shows or hides the chattool view. The
 * first measured height, stored in the activity's pendingType, is the reference the later heights
 * are compared against.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.chat.EmoticonSizeListener;

class ChatToolVisibilityListener2 implements EmoticonSizeListener {
	final CreatePostVideo1Activity activity;

	ChatToolVisibilityListener2(CreatePostVideo1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The first measured height is the reference; a smaller height means the keyboard is open
		if (oldh == 0) {
			activity.pendingType = h;
		} else if (h < activity.pendingType) {
			activity.findViewById(R.id.chattool).setVisibility(View.VISIBLE);
		} else if (h >= activity.pendingType && activity.chatTool.getPanelVisibility() != 0) {
			activity.findViewById(R.id.chattool).setVisibility(View.INVISIBLE);
		}
	}
}
