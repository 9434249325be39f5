/*
 * Handles the reply to a reward request. Success shows a toast and posts a HomeEvent. A failure
 * with code 422 opens a bottom payment chooser whose listeners reach the RewardDialog through this
 * object's owner field. userId and postId are kept so PayConfirmListener can resend the same
 * reward with the chosen pay type.
 */
package com.evdaza.myosotis.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.ui.home.HomeEvent;

import de.greenrobot.event.EventBus;

class RewardCallback extends ApiRequest<BaseBean> {
    final int userId;
    final int postId;
    final RewardDialog owner;

    RewardCallback(RewardDialog owner, Context context, int userId, int postId) {
        super(context);
        this.owner = owner;
        this.userId = userId;
        this.postId = postId;
    }

    @Override
    protected void onSuccess(BaseBean b) {
        super.onSuccess(b);
        CommonUtils.showShortToast(owner.context, "支付成功");
        HomeEvent event = new HomeEvent();
        // The event type is 116 for reward type 4 and 117 otherwise. arg1 is targetId, which holds
        // the post id for type 4 and the target user's id otherwise.
        event.type = owner.rewardType == 4 ? 116 : 117;
        event.arg1 = owner.targetId;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        // 422时弹出支付方式选择框
        if (code == 422) {
            // The choice is reset to 2 on each 422, so the chooser opens with the Alipay arrow
            // shown and the WeChat arrow hidden, whatever was picked before.
            owner.payType = 2;
            // A new dialog replaces payDialog on each 422; the cancel, confirm and recharge
            // listeners dismiss whichever dialog this field holds.
            owner.payDialog = new Dialog(owner.context, R.style.MyDialog);
            owner.payDialog.setCancelable(true);
            owner.payDialog.setCanceledOnTouchOutside(true);
            owner.payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View rl = View.inflate(owner.context, R.layout.reward_pay_dialog_layout, null);
            rl.findViewById(R.id.alipay_arrow).setVisibility(owner.payType == 2 ? View.VISIBLE : View.GONE);
            rl.findViewById(R.id.wechat_arrow).setVisibility(owner.payType == 3 ? View.VISIBLE : View.GONE);
            // All five listeners share this callback; the two row listeners also get the inflated
            // view so they can toggle the arrows.
            rl.findViewById(R.id.alipay_layout).setOnClickListener(new AlipaySelectListener(this, rl));
            rl.findViewById(R.id.wechat_layout).setOnClickListener(new WechatSelectListener(this, rl));
            rl.findViewById(R.id.item_ok).setOnClickListener(new PayConfirmListener(this));
            rl.findViewById(R.id.item_cancel).setOnClickListener(new PayCancelListener(this));
            rl.findViewById(R.id.remainder_layout).setOnClickListener(new RechargeClickListener(this));

            // The content is as wide as the screen in pixels, and the window sits at the bottom.
            int width = owner.context.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            owner.payDialog.setContentView(rl, ll);
            owner.payDialog.getWindow().setGravity(Gravity.BOTTOM);
            if (!owner.payDialog.isShowing()) {
                owner.payDialog.show();
            }
        }
        // This runs for every failure, so on 422 the server message is shown alongside the
        // chooser.
        CommonUtils.showShortToast(owner.context, msg);
    }
}
