/*
 * On confirm, posts the post id to the complete-task endpoint; CompleteTaskCallback2 then sets
 * is_complate to 1 on success, which also lets other users open the post's images through
 * ImagePreviewClickListener.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class CompleteTaskConfirmListener implements DialogInterface.OnClickListener {
	final CompleteTaskClickListener2 parent;

	CompleteTaskConfirmListener(CompleteTaskClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApiRequest<BaseBean> callback = new CompleteTaskCallback2(this, parent.adapter.activity);
		RequestParams params = new RequestParams();
		params.putInt("id", parent.data.id);
		callback.request("/v1/lover_posts/complatetask", params, parent.adapter.activity, null);
	}
}
