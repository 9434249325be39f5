/*
 * Closes the post details screen after the server confirms a post deletion. On success it hands a
 * result back to the launching screen, posts a HomeEvent on the default EventBus carrying the post
 * id, and finishes the activity. On failure it only toasts the error.
 */
package com.evdaza.myosotis.ui.lover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * 删除帖子结果回调
 */
class DeletePostCallback extends ApiRequest<BaseBean> {

    final DeletePostDialogListener dialogListener;

    DeletePostCallback(DeletePostDialogListener dialogListener,
                       Context context) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        this.dialogListener.activity.commentPosted = false;
        Intent intent = new Intent();
        intent.putExtra("delete", true);
        // pos and userid are copied from the launching intent, defaulting to 0 when absent, so the
        // caller can locate the removed post.
        intent.putExtra("pos", dialogListener.activity.getIntent().getIntExtra("pos", 0));
        intent.putExtra("userid", dialogListener.activity.getIntent().getIntExtra("userid", 0));
        // The result has to be set before finish() for it to reach the caller.
        dialogListener.activity.setResult(Activity.RESULT_OK, intent);
        HomeEvent homeEvent = new HomeEvent();
        homeEvent.type = 105;
        homeEvent.arg1 = dialogListener.activity.postId4;
        homeEvent.flag = true;
        homeEvent.text = "";
        // Subscribers to HomeEvent receive type 105 with arg1 set to postId4 and flag set to true.
        de.greenrobot.event.EventBus.getDefault().post(homeEvent);
        dialogListener.activity.finish();
    }

    @Override
    protected void onFailure(int errCode, String errMessage) {
        super.onFailure(errCode, errMessage);
        CommonUtils.showShortToast(dialogListener.activity, errMessage);
    }
}
