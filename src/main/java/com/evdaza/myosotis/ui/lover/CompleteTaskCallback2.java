/*
 * Handles the reply to the complete-task request: on success it marks the row's post complete and
 * redraws the list, and on failure it shows the server's error as a short toast.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class CompleteTaskCallback2 extends ApiRequest<BaseBean> {
	final CompleteTaskConfirmListener parent;

	CompleteTaskCallback2(CompleteTaskConfirmListener parent, Context context) {
		super(context);
		this.parent = parent;
	}

	@Override
	protected void onSuccess(BaseBean data) {
		super.onSuccess(data);
		// The post is looked up again by the row position saved in the click listener, so that
		// position must still hold the same post when the reply arrives.
		PostsListData data1 = (PostsListData) parent.parent.adapter.activity.postsAdapter.getItem(parent.parent.position);
		data1.setIs_complate(1);
		parent.parent.adapter.activity.postsAdapter.notifyChanged();
	}

	@Override
	protected void onFailure(int status, String error) {
		super.onFailure(status, error);
		CommonUtils.showShortToast(parent.parent.adapter.activity, error);
	}
}
