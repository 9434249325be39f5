/*
 * Reply handler for the delete request sent by DeletePostConfirmListener. Success drops the row at
 * the captured position from the activity's adapter, and failure shows the server message.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class DeletePostCallback2 extends ApiRequest<BaseBean> {
    final DeletePostConfirmListener owner;

    DeletePostCallback2(DeletePostConfirmListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(BaseBean resp) {
        super.onSuccess(resp);
        // The index was captured when the dialog was built, so this assumes the list has not
        // shifted since.
        owner.activity.adapter.removeItem(owner.position);
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        CommonUtils.showShortToast(owner.activity, errorMsg);
    }
}
