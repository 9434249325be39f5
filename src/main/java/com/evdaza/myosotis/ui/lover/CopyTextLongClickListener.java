/*
 * Long press on a heartfelt row's text opens the text actions for the post body, passing -1 where
 * comment listeners pass a comment id.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class CopyTextLongClickListener implements View.OnLongClickListener {
	final LoverPostsAdapter adapter;
	final PostsListData data;
	CopyTextLongClickListener(LoverPostsAdapter adapter, PostsListData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.activity.showTextActions(data.text, -1);
		// Returns false, so the long press is reported as not consumed.
		return false;
	}
}
