/*
 * Removes a post from the fragment's list once the server confirms the delete, or shows the
 * server's error message as a toast on failure.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class DeletePostCallback extends ApiRequest<BaseBean> {

	final KnowFragment fragment;
	final int position;
	
	DeletePostCallback(KnowFragment fragment, Context context, int position) {
		super(context);
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	protected void onSuccess(BaseBean data) {
	    super.onSuccess(data);
        // position is the adapter index captured when the long-press menu opened, with header rows
        // already subtracted.
        fragment.contentAdapter.removeItem(position);
	}

	@Override
	protected void onFailure(int errorCode, String errorMsg) {
	    super.onFailure(errorCode, errorMsg);
	    CommonUtils.showShortToast(fragment.getActivity(), errorMsg);
	}

}
