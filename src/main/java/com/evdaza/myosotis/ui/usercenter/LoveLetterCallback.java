/*
 * Handles the reply to sending a love letter from WriteLoveLetterActivity. On success it returns
 * the friendship points gained, under the extra friendship with RESULT_OK, shows them in a toast
 * and closes the screen. On failure it shows the error, hides the keyboard and stays open. Both
 * paths re-enable the action bar's right view.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UsersWater;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * 写情书回调
 */
class LoveLetterCallback extends ApiRequest<UsersWater> {

    final WriteLoveLetterActivity activity;

    LoveLetterCallback(WriteLoveLetterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(UsersWater usersWater) {
        super.onSuccess(usersWater);
        activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        Intent intent = new Intent();
        // usersWater.data must be non-null; its value is both the result extra and the number
        // shown in the toast.
        intent.putExtra("friendship", usersWater.data.value);
        activity.setResult(Activity.RESULT_OK, intent);
        CommonUtils.showShortToast(activity, "发送成功！好感度+" + usersWater.data.value + "。" +
                "对方将在12小时以后拆看你的情书。");
        activity.finish();
    }

    @Override
    protected void onFailure(int statusCode, String errorMsg) {
        super.onFailure(statusCode, errorMsg);
        activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        CommonUtils.showShortToast(activity, errorMsg);
        CommonUtils.hideKeyboard(activity, activity.contentEdit);
    }
}
