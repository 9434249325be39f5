/*
 * Sends the delete request for the displayed post when the confirm dialog is clicked, whichever
 * button index arrives. DeletePostCallback3 handles the reply.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class DeletePostClickListener implements DialogInterface.OnClickListener {
	final PostDetailsActivity activity;

	DeletePostClickListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApiRequest<BaseBean> request = new DeletePostCallback3(this, activity);
		RequestParams params = new RequestParams();
		// Only the post id is sent as a parameter.
		params.putInt("id", activity.post.id);
		request.request("/v1/posts/delete", params, activity, "正在删除中...");
	}
}
