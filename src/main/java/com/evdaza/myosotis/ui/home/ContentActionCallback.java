/*
 * Handles the server reply to an admin pin-to-top or pin-to-bottom request and updates the
 * fragment's list in place. KnowFragment.contentAction captures the fragment, action code, adapter
 * position and item when it builds the request.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.SchoolNewContentList;
import com.evdaza.myosotis.util.CommonUtils;

class ContentActionCallback extends ApiRequest<BaseBean> {

	final KnowFragment fragment;
	final int action;
	final int position;
	final SchoolNewContentList item;
	
	ContentActionCallback(KnowFragment fragment, Context context, int action,
			int position, SchoolNewContentList item) {
		super(context);
		this.fragment = fragment;
		this.action = action;
		this.position = position;
		this.item = item;	
	}
	
	@Override
	protected void onSuccess(BaseBean data) {
	    super.onSuccess(data);
	    // Action 1 moves the item to index 0 and marks it pinned. For example, the item at
	    // position 4 is removed and reinserted at 0, and the four items before it each shift down
	    // one place. Any other action drops the item from the list.
	    if (action == 1) {
            fragment.contentAdapter.getItems().remove(position);
            item.post.setIs_top(1);
            fragment.contentAdapter.getItems().add(0,item);
            fragment.contentAdapter.notifyChanged();
            CommonUtils.showShortToast(fragment.getActivity(), "置顶成功");

        } else {
        	fragment.contentAdapter.removeItem(position);
        	CommonUtils.showShortToast(fragment.getActivity(), "置底成功");
        }
	}

	@Override
	protected void onFailure(int errorCode, String errorMsg) {
	    super.onFailure(errorCode, errorMsg);
	    // The toast shows the server's own error text.
	    CommonUtils.showShortToast(fragment.getActivity(), errorMsg);
	}

}
