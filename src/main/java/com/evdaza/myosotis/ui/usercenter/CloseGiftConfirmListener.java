/*
 * When the close dialog is confirmed, posts the gift post's id to the close-gift endpoint, and
 * CloseGiftCallback then updates the row. The which argument is ignored because this listener is
 * only set as the positive button.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class CloseGiftConfirmListener implements DialogInterface.OnClickListener {

    final CloseGiftClickListener parent;

    CloseGiftConfirmListener(CloseGiftClickListener closeGiftClickListener) {
        parent = closeGiftClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ApiRequest<BaseBean> closeGiftRequest = new CloseGiftCallback(this, parent.adapter.activity);
        RequestParams params = new RequestParams();
        params.putInt("id", parent.data.id);
        closeGiftRequest.request("/v1/posts/closegift", params, parent.adapter.activity, null);
    }
}
