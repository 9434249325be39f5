/*
 * Click handler for the WeChat row of the payment chooser. It sets the RewardDialog's pay type to
 * 3, which PayOrderCallback treats as WeChat because it is not 2, and shows only the WeChat arrow.
 */
package com.evdaza.myosotis.util;

import android.view.View;

import com.evdaza.myosotis.R;

class WechatSelectListener implements View.OnClickListener {
    final RewardCallback callback;
    final View view;

    WechatSelectListener(RewardCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        callback.owner.payType = 3;
        view.findViewById(R.id.alipay_arrow).setVisibility(View.GONE);
        view.findViewById(R.id.wechat_arrow).setVisibility(View.VISIBLE);
    }
}
