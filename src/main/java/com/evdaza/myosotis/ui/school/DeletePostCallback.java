/*
 * Handles the reply to a post delete request. On success it removes the row at the position held
 * by PostMenuClickListener from the activity's adapter; on failure it shows the server message as
 * a toast.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class DeletePostCallback extends ApiRequest<BaseBean> {
    final DeletePostConfirmListener confirmListener;

    DeletePostCallback(DeletePostConfirmListener deletePostConfirmListener, Context context) {
        super(context);
        this.confirmListener = deletePostConfirmListener;
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
        super.onSuccess(baseBean);
        // Removal uses the position captured when the menu listener was built, so it relies on the
        // list not having shifted since then.
        this.confirmListener.menuListener.adapter.activity.adapter.removeItem(this.confirmListener.menuListener.position);
    }

    @Override
    protected void onFailure(int i, String str) {
        super.onFailure(i, str);
        CommonUtils.showShortToast(this.confirmListener.menuListener.adapter.activity, str);
    }
}
