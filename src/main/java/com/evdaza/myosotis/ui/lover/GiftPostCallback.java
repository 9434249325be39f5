/*
 * Handles a reply for LoverSpaceActivity. A success ignores the returned body and opens
 * CreatePostsGiftActivity with type 2 and the room id. A failure shows the server's message.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.ui.find.CreatePostsGiftActivity;
import com.evdaza.myosotis.util.CommonUtils;

class GiftPostCallback extends ApiRequest<BaseBean> {
    final LoverSpaceActivity activity;

    GiftPostCallback(LoverSpaceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        super.onSuccess(data);
        Intent i = new Intent(activity, CreatePostsGiftActivity.class);
        i.putExtra("type", 2);
        i.putExtra("id", this.activity.roomId);
        // The result comes back to the activity's onActivityResult under request code 22.
        this.activity.startActivityForResult(i, 22);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        CommonUtils.showShortToast(activity, msg);
    }
}
