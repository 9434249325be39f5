/*
 * Confirm button handler for the close-wish dialog. It posts the wish's id to the close endpoint
 * and leaves the reply to CloseWishCallback. The activity and post come from the
 * PostWishDialogListener that created it.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class CloseWishConfirmListener2 implements DialogInterface.OnClickListener{
    final PostWishDialogListener parent;

    CloseWishConfirmListener2(PostWishDialogListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest<BaseBean> callback = new CloseWishCallback(this, parent.activity);
        RequestParams params = new RequestParams();
        params.put("id", parent.data.id);
        callback.request("/v1/posts/closegift", params, parent.activity,
                null);
    }
}
