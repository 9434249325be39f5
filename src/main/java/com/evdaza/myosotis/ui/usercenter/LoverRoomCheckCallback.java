/*
 * Asks the activity to show the tree dialog with the server's content only when the response flag
 * equals 1. Other flags do nothing, and failures fall to ApiRequest's own handling.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoomsCheckran;

class LoverRoomCheckCallback extends ApiRequest<LoverRoomsCheckran> {

    final MyLoveTreeActivity activity;

    LoverRoomCheckCallback(MyLoveTreeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(LoverRoomsCheckran res) {
        super.onSuccess(res);

        if (res.data.flag == 1) {
            activity.showTreeDialog(res.data.content);
        }
    }
}
