/*
 * Handles the two-item menu on a user's page. Item 0 blocks or unblocks according to the cached
 * is_block flag, and item 1 opens the report-reason list. Blocking goes through a confirm dialog
 * whose positive button is UnblockConfirmListener, while unblocking sends the request at once
 * through BlockCallback. Both callbacks flip is_block after a success.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class UserMenuListener implements DialogInterface.OnClickListener {
    final UserCenterActivity activity;

    UserMenuListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // This reads userData, so the menu depends on UserInfoCallback having stored the
                // profile first.
                if(activity.userData.user.is_block == 0) { //未拉黑
                    DialogParams params = new DialogParams();
                    params.setTitle("提示");
                    params.setMessage("拉黑之后,你对TA的好感度将清零,并解除关注关系.同时他将不能给你发私信、情书、评论、以及浇水;可在设置中-黑名单中解除拉黑限制;确定将TA拉黑吗?");
                    params.setPositiveListener(new UnblockConfirmListener(this));
                    // The dialog is shown through the activity's command method with id 2 rather
                    // than built here.
                    activity.sendCommandWithData(2, params);
                }else{ //已拉黑 点击解除
                    ApiRequest<BaseBean> callback = new BlockCallback(this, activity);
                    RequestParams params = new RequestParams();
                    // Action 0 here versus action 1 in UnblockConfirmListener is the only
                    // difference between the two requests.
                    params.put("action", 0);
                    params.put("type", 1);
                    params.put("other_id", activity.userId);
                    callback.request("/v1/relations/store", params, activity, null);
                }
                break;
            case 1:
                CharSequence[] items = {"色情暴力", "广告诈骗", "其他"};
                Dialog choseDialog = new AlertDialog.Builder(activity).setItems(items, new ReportReasonListener(this)).create();
                // Tapping outside dismisses the list without calling ReportReasonListener.
                choseDialog.setCanceledOnTouchOutside(true);
                choseDialog.show();
                break;
        }

    }
}
