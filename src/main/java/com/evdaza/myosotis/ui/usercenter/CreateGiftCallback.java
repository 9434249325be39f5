/*
 * Once the create-gift request succeeds, opens CreatePostsGiftActivity from GiftActivity for a
 * result under request code 21111; GiftActivity's result handling must use the same code. On
 * failure the error is shown as a toast.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.ui.find.CreatePostsGiftActivity;
import com.evdaza.myosotis.util.CommonUtils;

class CreateGiftCallback extends ApiRequest<BaseBean> {

    final GiftActivity activity;

    CreateGiftCallback(GiftActivity giftActivity, Context context) {
        super(context);
        activity = giftActivity;
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
        super.onSuccess(baseBean);
        activity.startActivityForResult(new Intent(activity, CreatePostsGiftActivity.class), 21111);
    }

    @Override
    protected void onFailure(int statusCode, String errorMsg) {
        super.onFailure(statusCode, errorMsg);
        CommonUtils.showShortToast(activity, errorMsg);
    }
}
