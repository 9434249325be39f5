/*
 * Handles the reply to a post deletion started by DeletePostDialogListener. On success it removes
 * the row at the listener's saved position from the activity's posts adapter. On failure it toasts
 * the server's error text.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class DeletePostCallback extends ApiRequest<BaseBean>{
    final DeletePostDialogListener owner;

    DeletePostCallback(DeletePostDialogListener listener, Context context) {
        super(context);
        this.owner = listener;
    }

    @Override
    protected void onSuccess(BaseBean instance) {
        super.onSuccess(instance);
        owner.activity.postsAdapter.removeItem(owner.position);
    }

    @Override
    protected void onFailure(int statusCode, String errTips) {
        super.onFailure(statusCode, errTips);
        CommonUtils.showShortToast(owner.activity, errTips);
    }

}
