/*
 * Acts on the choice made in a post's admin menu in SchoolContentActivity. Items 0 and 1 ask the
 * activity to show a confirm dialog (command 2), whose positive button runs TopConfirmListener or
 * BottomConfirmListener. Item 2 sends a reject request for the post and its category right away,
 * and RejectCallback removes the row if it succeeds. Any other index does nothing.
 */
package com.evdaza.myosotis.ui.school;

import android.content.DialogInterface;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;

class PostActionDialogListener implements
		DialogInterface.OnClickListener {
	final SchoolContentActivity activity;
	final int position;
	final PostsListData data;

	PostActionDialogListener(SchoolContentActivity ac, PostsListData data,
			int position) {
		this.activity = ac;
		this.data = data;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			DialogParams params = new DialogParams();
			params.setTitle("提示");
			params.setMessage("确认置顶此帖?");
			params.setPositiveListener(new TopConfirmListener(this));
			// The activity builds the dialog from DialogParams, and the post is moved only if the
			// user confirms.
			this.activity.sendCommandWithData(2, params);
			break;
		case 1:
			DialogParams params2 = new DialogParams();
			params2.setTitle("提示");
			params2.setMessage("确认置底此帖?");
			params2.setPositiveListener(new BottomConfirmListener(this));
			this.activity.sendCommandWithData(2, params2);
			break;
		case 2:
			ApiRequest<BaseBean> callback = new RejectCallback(this,
					this.activity);
			RequestParams params3 = new RequestParams();
			params3.putInt("post_id", this.data.id);
			params3.putInt("cat_id", this.activity.catId);
			// The progress text "移除中..." (removing) shows while the request runs. This item asks
			// for no confirmation.
			callback.request("/v1/school/reject", params3, this.activity, "移除中...");
			break;
		}
	}
}
