/*
 * Handles the unfollow request sent by BlacklistDialogListener. On success the row at the stored
 * position is removed from the friendship adapter and the list's refresh state is ended. On
 * failure the error is toasted and the row stays.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class FollowCallback2 extends ApiRequest<BaseBean> {

    final BlacklistDialogListener parent;

    FollowCallback2(BlacklistDialogListener dialogListener, Context context) {
        super(context);
        this.parent = dialogListener;
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
        super.onSuccess(baseBean);
        parent.owner.adapter.removeItem(parent.position);
        parent.owner.getListView().refreshComplete();
    }

    @Override
    protected void onFailure(int statusCode, String errorMsg) {
        super.onFailure(statusCode, errorMsg);
        CommonUtils.showShortToast(parent.owner.getActivity(), errorMsg);
    }
}
