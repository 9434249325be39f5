/*
 * Handles the reply to a close-wish request sent by CloseWishConfirmListener2. On success it sets
 * gift status 1 on the adapter item at the dialog's saved position and redraws the list. On
 * failure it toasts the server's error text.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class CloseWishCallback extends ApiRequest<BaseBean>{
    final CloseWishConfirmListener2 parent;

    CloseWishCallback(CloseWishConfirmListener2 listener, Context context) {
        super(context);
        this.parent = listener;
    }

    @Override
    protected void onSuccess(BaseBean content) {
        super.onSuccess(content);
        ((PostsListData) parent.parent.activity.adapter.getItem(parent.parent.position)).setGift_status(1);
        parent.parent.activity.adapter.notifyChanged();
    }

    @Override
    protected void onFailure(int statusCode, String errTips) {
        super.onFailure(statusCode, errTips);
        CommonUtils.showShortToast(parent.parent.activity,  errTips);
    }
}
