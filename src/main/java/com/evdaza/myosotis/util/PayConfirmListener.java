/*
 * Confirm button of the payment chooser. It dismisses the chooser and resends the reward request
 * with the selected pay type, and PayOrderCallback receives the order the server returns.
 */
package com.evdaza.myosotis.util;

import android.view.View;

import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.SupportCreate;

class PayConfirmListener implements View.OnClickListener {
    final RewardCallback owner;

    PayConfirmListener(RewardCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.payDialog != null) {
            owner.owner.payDialog.dismiss();
        }
        // 开始支付
        ApiRequest<SupportCreate> request = new PayOrderCallback(this, owner.owner.context);
        RequestParams params = new RequestParams();
        // The type, amount and ids match the first request, so only pay_type differs from
        // submitReward's call.
        params.putInt("type", owner.owner.rewardType);
        params.putInt("pay_type", owner.owner.payType);
        params.putInt("reward_user_id", owner.userId);
        params.putInt("post_id", owner.postId);
        params.put("total_fee", owner.owner.amount);
        // The owner's context must be a BaseActivity, or this cast throws.
        request.request("/v1/users/reward", params, (BaseActivity) owner.owner.context, null);
    }
}
