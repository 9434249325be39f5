package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.ui.lover.Lover1Activity;
import com.evdaza.myosotis.ui.lover.LoverActivity;
import com.evdaza.myosotis.util.CommonUtils;

class LoverRedirectCallback extends ApiRequest<BaseBean> {

    final HomeFragment home;

    LoverRedirectCallback(HomeFragment homefragment, Context context) {
        super(context);
        this.home = homefragment;
    }

    @Override
    protected void onFailure(int i, String s) {
        super.onFailure(i, s);
        CommonUtils.showShortToast(this.home.getActivity(), s);
    }

    @Override
    protected void onSuccess(BaseBean basebean) {
        super.onSuccess(basebean);
        if (CommonUtils.hasHoneycomb()) {
            this.home.startActivity(new Intent(this.home.getActivity(), LoverActivity.class));
        } else {
            this.home.startActivity(new Intent(this.home.getActivity(), Lover1Activity.class));
        }
    }
}
