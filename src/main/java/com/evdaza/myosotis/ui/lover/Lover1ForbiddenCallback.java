/*
 * Request callback for Lover1Activity that greys out and disables the like button when a failure
 * has code 403. It then toasts the message for every failure code.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class Lover1ForbiddenCallback extends ApiRequest<BaseBean> {

    final Lover1Activity activity;
    
    Lover1ForbiddenCallback(Lover1Activity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    @Override
    protected void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        // Other codes leave the button as it was.
        if (errorCode == 403) {
            activity.likeView.setImageResource(R.drawable.like_gray);
            activity.likeView.setEnabled(false);
        }
        CommonUtils.showShortToast(activity, msg);
    }
}
