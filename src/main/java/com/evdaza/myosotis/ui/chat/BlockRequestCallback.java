/*
 * Handles the response to the block request that BlockConfirmListener posts, showing a short toast
 * with a fixed confirmation on success or the server's message on failure.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class BlockRequestCallback extends ApiRequest<BaseBean> {
    final BlockConfirmListener parent;

    BlockRequestCallback(BlockConfirmListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override // com.evdaza.myosotis.http.ApiRequest
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        // The activity is two hops away: first the confirm listener, then its ChatMenuListener.
        CommonUtils.showShortToast(this.parent.parent.activity, "已拉黑");
    }

    @Override // com.evdaza.myosotis.http.ApiRequest
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        CommonUtils.showShortToast(this.parent.parent.activity, message);
    }
}
