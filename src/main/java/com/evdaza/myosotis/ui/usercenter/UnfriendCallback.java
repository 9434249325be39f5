/*
 * Completes an unfriend request started by UnfriendClickListener. On success it drops the row at
 * the captured position from VisitorsActivity's adapter and confirms with a toast; on failure it
 * shows the server's error.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class UnfriendCallback extends ApiRequest<BaseBean> {

	final UnfriendClickListener owner;

	UnfriendCallback(UnfriendClickListener listener, Context ctx) {
		super(ctx);
		owner = listener;
	}

	@Override
	protected void onSuccess(BaseBean t) {
		super.onSuccess(t);
		// The position was taken when the row was bound, so it points at the right item only if
		// the list has not shifted since then.
		owner.adapter.activity.adapter.removeItem(owner.position);
		// refreshComplete runs on success and the toast follows, so any pending refresh state is
		// ended.
		owner.adapter.activity.listLayout.refreshComplete();
		CommonUtils.showShortToast(owner.adapter.activity, "解除成功");
	}

	@Override
	protected void onFailure(int errno, String error) {
		super.onFailure(errno, error);
		CommonUtils.showShortToast(owner.adapter.activity, error);
	}

}
