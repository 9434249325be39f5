/*
 * Acts on the chat screen's menu choice by index: 0 asks for block confirmation, 1 opens a list of
 * report reasons, 2 opens the partner's user center. Blocking and reporting go on through
 * BlockConfirmListener and ReportTypeListener, which reach the activity through this object's
 * field.
 */
package com.evdaza.myosotis.ui.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;

class ChatMenuListener implements DialogInterface.OnClickListener {
    final ChatLoverActivity activity;

    ChatMenuListener(ChatLoverActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("拉黑之后,你对TA的好感度将清零,并解除关注关系.同时他将不能给你发私信、情书、评论、以及浇水;可在设置中-黑名单中解除拉黑限制;确定将TA拉黑吗?");
                params.setPositiveListener(new BlockConfirmListener(this));
                // The dialog is not built here; the params go to the activity as command 2, and
                // their positive button later triggers BlockConfirmListener.
                this.activity.sendCommandWithData(2, params);
                return;
            case 1:
                // The order of the items sets the report codes, because ReportTypeListener maps
                // indices 0, 1 and 2 to reasons 1, 2 and 3.
                AlertDialog dialog2 = new AlertDialog.Builder(this.activity).setItems(new CharSequence[]{"色情暴力", "广告诈骗", "其他"}, new ReportTypeListener(this)).create();
                dialog2.setCanceledOnTouchOutside(true);
                dialog2.show();
                return;
            case 2:
                Intent intent = new Intent(this.activity, UserCenterActivity.class);
                // The partner id goes in the "userid" extra.
                intent.putExtra("userid", this.activity.userId);
                this.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
