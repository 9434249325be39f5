/*
 * Handles a Randompostsample reply for LoverSpaceActivity. On success it opens CreateTaskActivity
 * prefilled with the room id and the returned message, using the request code given at
 * construction. On failure it shows the server's message.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.Randompostsample;
import com.evdaza.myosotis.util.CommonUtils;

class RandomPostCallback extends ApiRequest<Randompostsample> {
    final LoverSpaceActivity activity;
    final int requestCode;

    RandomPostCallback(LoverSpaceActivity activity, Context context, int requestCode) {
        super(context);
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    protected void onSuccess(Randompostsample data) {
        super.onSuccess(data);
        Intent i = new Intent(activity, CreateTaskActivity.class);
        i.putExtra("id", this.activity.roomId);
        // data.data must be non-null here. Its message becomes the "text" extra.
        i.putExtra("text", data.data.message);
        this.activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        CommonUtils.showShortToast(activity, msg);
    }
}
