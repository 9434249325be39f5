/*
 * Handles the server reply to a blacklist request started by BlacklistConfirmListener. On success
 * it toasts a confirmation, and on failure it toasts the server's message, reaching the search
 * activity through the listener chain.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class BlacklistCallback extends ApiRequest<BaseBean> {

    final BlacklistConfirmListener parent;

    BlacklistCallback(BlacklistConfirmListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        CommonUtils.showShortToast(parent.parent.adapter.activity, "已拉黑");
    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        CommonUtils.showShortToast(parent.parent.adapter.activity, message);
    }
}
