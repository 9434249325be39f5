/*
 * Caches the views of one row of the visitors list so that VisitorsAdapter.getView can rebind a
 * recycled row without looking up each view again.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;

class VisitorViewHolder {

	final VisitorsActivity activity;

	VisitorViewHolder(VisitorsActivity visitorsActivity) {
		activity = visitorsActivity;
	}

	GXAvatar avatar;
	TextView nickname;
	TextView age;
	TextView status;
	FrameLayout ageLayout;
	TextView address;
	TextView rightTime;
	TextView time;
	TextView blacklistButton;
	TextView meText;
	TextView otherText;
	TextView otherLabel;
	LinearLayout rightLayout;
	LinearLayout layout;
}
