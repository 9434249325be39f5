/*
 * Reports a failed height update by showing the server's error message as a short toast on the
 * activity of the HeightClickListener that sent the request.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class HeightCallback extends ApiRequest<BaseBean>{
    HeightCallback(final HeightClickListener parent, Context context) {
        super(context);

        this.parent = parent;
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);

        CommonUtils.showShortToast(parent.activity, errorMsg);
    }

    final HeightClickListener parent;
}
