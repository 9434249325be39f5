/*
 * Positive-button handler for the close-gift dialog. It posts the post id to /v1/posts/closegift,
 * and CloseGiftCallback2 marks the row closed on success.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class CloseGiftConfirmListener implements DialogInterface.OnClickListener {
    final CloseGiftClickListener owner;

    CloseGiftConfirmListener(CloseGiftClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest<BaseBean> request = new CloseGiftCallback2(this, owner.adapter.activity);
        RequestParams params = new RequestParams();
        params.putInt("id", owner.data.id);
        // Null is passed as the last argument here, where the delete request passes a progress
        // text.
        request.request("/v1/posts/closegift", params, owner.adapter.activity, null);
    }
}
