/*
 * Reply handler for a post report. After the base handling it confirms success with a toast, or
 * shows the server's error text on failure. It never changes the list.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ReportCallback2 extends ApiRequest<BaseBean> {
    final MyPhotosActivity activity;

    ReportCallback2(MyPhotosActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean resp) {
        super.onSuccess(resp);
        CommonUtils.showShortToast(activity, "举报成功");
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        CommonUtils.showShortToast(activity, errorMsg);
    }
}
