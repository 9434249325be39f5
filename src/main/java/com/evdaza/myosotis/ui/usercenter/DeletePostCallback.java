package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * On success, removes the deleted gift post's row. On failure the list is untouched and the
 * server message is shown.
 */
class DeletePostCallback extends ApiRequest<BaseBean> {

    final GiftActivity activity;
    final int position;

    DeletePostCallback(GiftActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void onSuccess(BaseBean res) {
        super.onSuccess(res);
        activity.adapter.removeItem(position);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        CommonUtils.showShortToast(activity, msg);
    }
}
