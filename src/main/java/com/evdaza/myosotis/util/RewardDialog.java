/*
 * Runs a small reward payment. show picks a random amount from 0.01 to 0.99 and displays a
 * confirmation dialog whose confirm button calls submitReward with pay_type 1. RewardCallback
 * handles the reply, and on code 422 it opens a chooser that resends the request with pay type 2
 * or 3. PayOrderCallback then passes the returned order to payWithAlipay or payWithWechat. The
 * package-private fields are the state these helper classes share, and context must be a
 * BaseActivity because the requests cast it.
 */
package com.evdaza.myosotis.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.widget.GXAvatar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public class RewardDialog {
    Context context;
    Dialog dialog;
    Dialog payDialog;
    Handler handler = new PayHandler(this);
    int rewardType;
    int targetId;
    /**
     * The pay type chosen in the chooser: in PayOrderCallback, 2 selects the Alipay order and any
     * other value the WeChat order.
     */
    int payType = 2;
    /**
     * Replaced with a fresh random amount on every show call, before any request is sent.
     */
    String amount = "0.38";

    public RewardDialog(Context context) {
        this.context = context;
    }

    public void show(int type, User target, int postId) {
        this.rewardType = type;
        // targetId is the post id when type is 4 and the target user's id otherwise. target must
        // be non-null in both cases, since its fields fill the avatar.
        this.targetId = type == 4 ? postId : target.id;

        // nextInt(99) gives 0 to 98; % 99 leaves that unchanged and + 1 shifts it to 1 to 99, so
        // temp runs from 0.01 to 0.99. Example: 37 becomes 38, then 0.38.
        int tempNum = new Random().nextInt(99);
        tempNum = tempNum % 99 + 1;
        double temp = (double) tempNum / 100;
        // Locale.US keeps the decimal separator a dot whatever the device locale, since this
        // string is both shown and sent as total_fee.
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        amount = df.format(temp);

        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rl = View.inflate(context, R.layout.reward_dialog_layout, null);
        GXAvatar itemAvatar = (GXAvatar) rl.findViewById(R.id.item_avatar);
        itemAvatar.setShape(-1);
        itemAvatar.bindFull(target.avatar, target.gender, 0, target.nickname, null, 0, -1);
        TextView itemMoney = (TextView) rl.findViewById(R.id.item_money);
        itemMoney.setText(amount);
        // The confirm listener receives postId, which it later passes to submitReward as the post
        // id.
        rl.findViewById(R.id.item_ok).setOnClickListener(new RewardConfirmListener(this, target, postId));
        rl.findViewById(R.id.item_cancel).setOnClickListener(new RewardCancelListener(this));

        int width = context.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(rl, ll);
        dialog.getWindow().setGravity(Gravity.CENTER);
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The dismiss listener clears the dialog field, which the confirm and cancel listeners
        // check before dismissing.
        dialog.setOnDismissListener(new RewardDismissListener(this));
    }

    final void submitReward(int userId, int postId) {
        ApiRequest<BaseBean> request = new RewardCallback(this, context, userId, postId);
        RequestParams params = new RequestParams();
        params.putInt("type", rewardType);
        // The first attempt always uses pay_type 1; only a 422 reply leads to a resend with the
        // chosen type through PayConfirmListener.
        params.putInt("pay_type", 1);
        params.putInt("reward_user_id", userId);
        params.putInt("post_id", postId);
        params.put("total_fee", amount);
        request.request("/v1/users/reward", params, (BaseActivity) context, null);
    }

    public void payWithAlipay(SupportCreate.AlipayOrder data) {
        // Builds the order string from the server's order fields and runs PayRunnable with it on a
        // new thread.
        String orderInfo = CommonUtils.buildAlipayOrder(context, data.subject, data.body, String.valueOf(data.total_fee), data.order_no);
        Runnable payRunnable = new PayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payWithWechat(SupportCreate.WxOrder data) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this.context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.noncestr;
        req.timeStamp = String.valueOf(data.timestamp);
        req.sign = data.sign;
        msgApi.sendReq(req);
        // After sending the payment request, this stores targetId and rewardType in the userinfo
        // preferences under reward_id and reward_type, each with its own synchronous commit.
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        share.edit().putInt("reward_id", targetId).commit();
        share.edit().putInt("reward_type", rewardType).commit();
    }
}
