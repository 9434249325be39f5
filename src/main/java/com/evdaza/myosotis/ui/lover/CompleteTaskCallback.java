/*
 * Handles the reply to the complete-task request that CompleteTaskClickListener sends, showing the
 * server's message as a toast on failure.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class CompleteTaskCallback extends ApiRequest<BaseBean> {
    final CompleteTaskClickListener listener;

    CompleteTaskCallback(CompleteTaskClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        // The post is marked complete locally and the image post holder is rebound to show it.
        // Because the click listener checks is_complate == 0, later clicks then send nothing.
        listener.activity.post.setIs_complate(1);
        listener.activity.imagePostViewHolder.bind(listener.activity.post);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        CommonUtils.showShortToast(listener.activity, msg);
    }
}
