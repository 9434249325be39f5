/*
 * Reports the outcome of the block request started by ConfirmBlockListener as a short toast. It
 * reaches the fragment through the chain parent.parent.owner. The friendship list itself is left
 * unchanged on success.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class BlockCallback2 extends ApiRequest<BaseBean> {

    final ConfirmBlockListener parent;

    BlockCallback2(ConfirmBlockListener confirmBlockListener, Context context) {
        super(context);
        this.parent = confirmBlockListener;
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
        super.onSuccess(baseBean);
        CommonUtils.showShortToast(parent.parent.owner.getActivity(), "已拉黑");
    }

    @Override
    protected void onFailure(int statusCode, String errorMsg) {
        super.onFailure(statusCode, errorMsg);
        // The message is shown as the request layer gives it.
        CommonUtils.showShortToast(parent.parent.owner.getActivity(), errorMsg);
    }
}
