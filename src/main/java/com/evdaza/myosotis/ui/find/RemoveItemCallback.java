/*
 * Reply handler for a request on the row at a given position. Success removes that row from the
 * activity's adapter, and failure toasts the server's message.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class RemoveItemCallback extends ApiRequest<BaseBean> {
    final MyPhotosActivity activity;
    final int position;

    RemoveItemCallback(MyPhotosActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void onSuccess(BaseBean resp) {
        super.onSuccess(resp);
        // The position is fixed when the callback is created, so the removal assumes the rows have
        // not moved since.
        activity.adapter.removeItem(position);
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        CommonUtils.showShortToast(activity, errorMsg);
    }
}
