/*
 * Click handler for the Alipay row of the payment chooser. It sets the RewardDialog's pay type to
 * 2, which PayOrderCallback maps to the Alipay order, and shows only the Alipay arrow.
 */
package com.evdaza.myosotis.util;

import android.view.View;

import com.evdaza.myosotis.R;

class AlipaySelectListener implements View.OnClickListener {
    final RewardCallback callback;
    final View view;

    AlipaySelectListener(RewardCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        callback.owner.payType = 2;
        view.findViewById(R.id.alipay_arrow).setVisibility(View.VISIBLE);
        view.findViewById(R.id.wechat_arrow).setVisibility(View.GONE);
    }
}
