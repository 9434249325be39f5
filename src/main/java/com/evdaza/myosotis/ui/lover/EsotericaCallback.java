/*
 * Handles a SystemArticlestype reply for LoverSpaceActivity. On success it opens
 * LoverEsotericaActivity with the returned object as the "data" extra. On failure it shows the
 * server's message.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SystemArticlestype;
import com.evdaza.myosotis.util.CommonUtils;

class EsotericaCallback extends ApiRequest<SystemArticlestype> {
    final LoverSpaceActivity activity;

    EsotericaCallback(LoverSpaceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SystemArticlestype data) {
        super.onSuccess(data);
        Intent intent = new Intent(activity, LoverEsotericaActivity.class);
        // This putExtra overload compiles only because SystemArticlestype is Serializable or
        // Parcelable. The whole response object is passed.
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        CommonUtils.showShortToast(activity, msg);
    }
}
