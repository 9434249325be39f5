/*
 * Handles the action button on a gift row. Only while the post's status is 0 does it act: the
 * author gets a confirm dialog whose positive button runs CloseGiftConfirmListener, and any other
 * user instead starts a local comment on this row.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;

class CloseGiftClickListener implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final PostsListData data;
	final int position;

	CloseGiftClickListener(LoverPostsAdapter adapter, PostsListData data, int position) {
		this.adapter = adapter;
		this.data = data;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(data.status == 0) {
			if (data.user.id == UserSession.getInstance().getUserId()) {

				DialogParams params = new DialogParams();
				params.setTitle("提示");
				params.setMessage("关闭后不能报名且不能再次开启,确定要关闭吗?");
				params.setPositiveListener(new CloseGiftConfirmListener(this));
				adapter.activity.sendCommandWithData(2, params);
			} else {
				// Points the activity's pending comment at this row and clears any reply target
				// before adding an empty local comment.
				adapter.activity.commentPosition = position;
				adapter.activity.replyComments = null;
				adapter.activity.addLocalComment("");
			}
		}
	}
}
