/*
 * Sends the close-gift request for the post when the confirmation dialog's positive button is
 * pressed; GiftCloseCallback applies the result.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class GiftCloseConfirmListener implements DialogInterface.OnClickListener {

    final GiftCloseClickListener parent;

    GiftCloseConfirmListener(GiftCloseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, because this listener is only set as the positive button.
        ApiRequest<BaseBean> apiRequest2 = new GiftCloseCallback(this, parent.adapter.activity);
        RequestParams pm = new RequestParams();
        pm.put("id", parent.data.id);
        apiRequest2.request("/v1/posts/closegift", pm, parent.adapter.activity, null);
    }
}
