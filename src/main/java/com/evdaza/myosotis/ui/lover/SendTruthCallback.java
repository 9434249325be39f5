/*
 * Handles the reply to posting a truth message. Success closes the truth dialog, toasts, and asks
 * the activity through command 2 to show a prompt whose positive button opens the lover space.
 * Failure only toasts, leaving the dialog open for another try.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class SendTruthCallback extends ApiRequest<PostsCreate> {

    final SendTruthClickListener parent;

    SendTruthCallback(SendTruthClickListener copy, Context context) {
        super(context);
        parent = copy;
    }

    @Override
    protected void onSuccess(PostsCreate data) {
        super.onSuccess(data);
        // Dismissing fires DialogDismissListener, which nulls the activity's dialog, so the next
        // truth request builds a new one.
        parent.outer.activity.dialog.dismiss();
        CommonUtils.showShortToast(parent.outer.activity, "发表真心话成功");
        DialogParams params1 = new DialogParams();
        params1.setTitle("提示");
        params1.setMessage("已发表至恋爱空间");
        params1.setNegativeText("关闭");
        params1.setPositiveText("去看看");
        params1.setPositiveListener(new OpenSpaceAfterPostListener(this));
        parent.outer.activity.sendCommandWithData(2, params1);

    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        CommonUtils.showShortToast(parent.outer.activity, errorMsg);
    }

}
