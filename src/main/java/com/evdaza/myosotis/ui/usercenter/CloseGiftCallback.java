/*
 * Finishes the close-gift request. On success it marks the tapped post closed by setting its
 * status to 1 and redraws the list. On failure it toasts the error. The row is found by the
 * position stored in CloseGiftClickListener, two parents up.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class CloseGiftCallback extends ApiRequest<BaseBean> {

    final CloseGiftConfirmListener parent;

    CloseGiftCallback(CloseGiftConfirmListener closeGiftConfirmListener, Context context) {
        super(context);
        parent = closeGiftConfirmListener;
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
        ((PostsListData) parent.parent.adapter.activity.adapter.getItem(parent.parent.position)).setStatus(1);
        parent.parent.adapter.activity.adapter.notifyChanged();
    }

    @Override
    protected void onFailure(int statusCode, String errorMsg) {
        super.onFailure(statusCode, errorMsg);
        CommonUtils.showShortToast(parent.parent.adapter.activity, errorMsg);
    }
}
