/*
 * Runs when the block confirmation's positive button is pressed, posting a block request for the
 * current chat partner; BlockRequestCallback reports how it ends.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;

class BlockConfirmListener implements DialogInterface.OnClickListener {
    final ChatMenuListener parent;

    BlockConfirmListener(ChatMenuListener parent) {
        this.parent = parent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The callback reaches the activity through this listener's parent, and the activity is
        // also the context for the request.
        ApiRequest<BaseBean> request = new BlockRequestCallback(this, this.parent.activity);
        RequestParams params = new RequestParams();
        // Both action and type are sent as 1, and other_id is the partner id the activity holds.
        params.putInt("action", 1);
        params.putInt("type", 1);
        params.put("other_id", this.parent.activity.userId);
        request.request("/v1/relations/store", params, this.parent.activity, null);
    }
}
