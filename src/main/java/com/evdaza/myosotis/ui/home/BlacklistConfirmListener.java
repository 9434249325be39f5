/*
 * Sends the blacklist request once the user confirms the dialog. It posts action, type and the
 * target user's id to the relations endpoint, and BlacklistCallback handles the reply.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class BlacklistConfirmListener implements DialogInterface.OnClickListener {

    final BlacklistClickListener parent;

    BlacklistConfirmListener(BlacklistClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The callback keeps this listener so its toasts can reach the activity through
        // parent.adapter.activity.
        ApiRequest<BaseBean> blacklistRequest = new BlacklistCallback(this, parent.adapter.activity);
        RequestParams blacklistParams = new RequestParams();
        blacklistParams.putInt("action", 1);
        blacklistParams.putInt("type", 1);
        blacklistParams.putInt("other_id", parent.user.id);
        blacklistRequest.request("/v1/relations/store", blacklistParams, parent.adapter.activity, null);
    }
}
