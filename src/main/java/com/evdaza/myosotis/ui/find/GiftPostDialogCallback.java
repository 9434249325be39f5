/*
 * Handles the create response for the non-room gift post path. On success it asks the activity to
 * show a confirmation dialog rather than finishing at once, and SuccessDialogClickListener does
 * the finishing.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.util.CommonUtils;

class GiftPostDialogCallback extends ApiRequest<PostsCreate> {

    final GiftPostUploadCallback uploader;

    GiftPostDialogCallback(GiftPostUploadCallback uploader, Context context) {
        super(context);
        this.uploader = uploader;
    }

    @Override
    protected void onSuccess(PostsCreate result) {
        super.onSuccess(result);

        // The dialog is marked not cancelable and has a single negative button. That button's
        // listener carries the result so it can be returned after the tap.
        DialogParams dialog = new DialogParams();
        dialog.setTitle("提示");
        dialog.setMessage("发布成功！\n无论是要礼物还是送礼物，及时的交流和沟通是关键.");
        dialog.setNegativeText("确定");
        dialog.setCancelable(false);
        dialog.setNegativeListener(
                new SuccessDialogClickListener(this,result));

        // Command code 2 hands the dialog to the activity, and the submit view stays disabled
        // until the dialog's button is tapped.
        uploader.activity.sendCommandWithData(2, dialog);
    }

    @Override
    protected void onFailure(int errorNo, String message) {
        // Failure is handled as in the other create callbacks: submit is re-enabled and the
        // message is toasted.
        super.onFailure(errorNo, message);
        uploader.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        CommonUtils.showShortToast(uploader.activity, message);
    }

}
