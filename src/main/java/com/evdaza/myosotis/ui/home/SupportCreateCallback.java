/*
 * Broadcasts a newly created support on the EventBus as a type 113 HomeEvent carrying the post id
 * and the support serialized as JSON. It then closes the share activity if a share has completed;
 * a failure only toasts the server message.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.google.gson.Gson;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.model.SupportList;
import com.evdaza.myosotis.util.CommonUtils;

class SupportCreateCallback extends ApiRequest<SupportCreate> {

    final ShareActivity activity;

    SupportCreateCallback(ShareActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(SupportCreate bean) {
        super.onSuccess(bean);
        SupportList.SupportListData support = bean.data.support;
        HomeEvent event = new HomeEvent();
        event.type = 113;
        event.arg1 = support.post_id;
        event.text = new Gson().toJson(support);
        de.greenrobot.event.EventBus.getDefault().post(event);
        // While shareDone is still zero, the activity stays open after the support is posted.
        if (activity.shareDone > 0) {
            activity.finish();
        }
    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        CommonUtils.showShortToast(this.activity, message);
    }
}
