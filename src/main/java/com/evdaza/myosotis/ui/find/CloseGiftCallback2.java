/*
 * Handles the reply to the close-gift request sent by CloseGiftConfirmListener. It reaches the
 * activity's adapter through the owner chain back to CloseGiftClickListener.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class CloseGiftCallback2 extends ApiRequest<BaseBean> {
    final CloseGiftConfirmListener owner;

    CloseGiftCallback2(CloseGiftConfirmListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(BaseBean resp) {
        PostsListData data = owner.owner.adapter.activity.adapter.getItem(owner.owner.position);
        // Status 1 makes CloseGiftClickListener ignore later taps, because it acts only while
        // status is 0. The item is fetched again by position instead of reusing the captured data.
        data.setStatus(1);
        owner.owner.adapter.activity.adapter.notifyChanged();
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        // The server's error text is shown to the user unchanged.
        CommonUtils.showShortToast(owner.owner.adapter.activity, errorMsg);
    }
}
