/*
 * When the block warning is confirmed, sends a relations request for the row's user with action 1
 * and type 1, and leaves the result to BlockCallback2. It reads the user and the fragment through
 * the BlacklistDialogListener that created it.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class ConfirmBlockListener implements DialogInterface.OnClickListener {

    final BlacklistDialogListener parent;

    ConfirmBlockListener(BlacklistDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ApiRequest<BaseBean> request = new BlockCallback2(this, parent.owner.getActivity());
        RequestParams params = new RequestParams();
        params.putInt("action", 1);
        params.putInt("type", 1);
        // This is the same user id that the unfollow request sends.
        params.putInt("other_id", parent.data.user.id);
        request.request("/v1/relations/store", params, parent.owner.activity, null);
    }
}
