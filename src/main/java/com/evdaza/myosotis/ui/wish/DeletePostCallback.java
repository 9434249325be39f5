/*
 * On a confirmed post deletion, returns RESULT_OK with a "delete" flag and the "pos" extra this
 * activity was started with, then closes it. On failure, the error text is toasted and the
 * activity stays open.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class DeletePostCallback extends ApiRequest<BaseBean> {
    final DeletePostDialogListener listener;
    DeletePostCallback(DeletePostDialogListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        super.onSuccess(data);
        Intent intent = new Intent();
        intent.putExtra("delete", true);
        // A missing "pos" extra is passed back as 0.
        intent.putExtra("pos", listener.activity.getIntent().getIntExtra("pos", 0));
        listener.activity.setResult(Activity.RESULT_OK, intent);
        listener.activity.finish();
    }

    @Override
    protected void onFailure(int errorCode, String errorInfo) {
        super.onFailure(errorCode, errorInfo);
        CommonUtils.showShortToast(listener.activity, errorInfo);
    }
}
