/*
 * Finishes a post deletion started by DeletePostListener: on success the row at the stored
 * position leaves the adapter, and on failure the server message is shown as a toast.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class DeletePostCallback2 extends ApiRequest<BaseBean> {
    final DeletePostListener parent;

    DeletePostCallback2(DeletePostListener deletepostlistener, Context context) {
        super(context);
        parent = deletepostlistener;
    }

    @Override
    protected void onSuccess(BaseBean basebean) {
        super.onSuccess(basebean);
        // The position was captured when the dialog was built, so it points at the right row only
        // if the list has not shifted since.
        parent.activity.postsAdapter.removeItem(parent.position);
    }

    @Override
    protected void onFailure(int i, String s) {
        super.onFailure(i, s);
        CommonUtils.showShortToast(parent.activity, s);
    }
}
