/*
 * Handles the response of a delete request sent without a progress message. On success it returns
 * RESULT_OK with the "delete" flag and the original "pos" extra, which defaults to 0, and finishes
 * the activity. On failure it toasts the server's error.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class SilentDeletePostCallback extends ApiRequest<BaseBean> {
    final SilentDeletePostDialogListener listener;
    SilentDeletePostCallback(SilentDeletePostDialogListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        super.onSuccess(data);
        Intent intent = new Intent();
        intent.putExtra("delete", true);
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
