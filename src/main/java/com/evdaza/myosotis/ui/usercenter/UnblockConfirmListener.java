/*
 * Positive button of the confirm dialog built by UserMenuListener. Pressing it posts action 1 and
 * type 1 for the viewed user to /v1/relations/store, and UnblockCallback receives the reply.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class UnblockConfirmListener implements DialogInterface.OnClickListener{

    final UserMenuListener owner;

    UnblockConfirmListener(UserMenuListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener passes itself so the callback can reach the activity through owner.
        ApiRequest<BaseBean> callback = new UnblockCallback(this, owner.activity);
        RequestParams params = new RequestParams();
        params.put("action", 1);
        params.put("type", 1);
        params.put("other_id", owner.activity.userId);
        callback.request("/v1/relations/store", params, owner.activity, null);
    }
}
