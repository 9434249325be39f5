package com.evdaza.myosotis.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image cell of the friends-circle feed; loads its picture from a URL like GXNetworkImageView.
 */
public class FriendsCircleImageView extends GXNetworkImageView {

	public FriendsCircleImageView(Context context) {
		super(context);
	}

	public FriendsCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
