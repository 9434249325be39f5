/*
 * Screen where a user supports a wish with money. initData reads the post from the "data" extra,
 * fills the header and status line, requests the current balance and registers for EventBus
 * events. The commit button checks the entered amount, then sends a support-create request whose
 * callback depends on the chosen pay type. A HomeEvent with type 114 and arg1 0 returns the
 * support data, opens the success screen and closes this one.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.model.SupportList;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXAvatar;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;

public class WishSupportActivity extends BaseActivity implements View.OnClickListener {
    private ImageView alipayArrow;
    private ImageView remainderArrow;
    private ImageView wechatArrow;
    // 支付方式: 0余额, 1支付宝, 2微信
    private int payType = 1;
    private GXAvatar avatar;
    private TextView titleText;
    private TextView contentText;
    EditText moneyInput;
    TextView balanceText;

    PostsListData postsData;
    /**
     * This class never assigns it. onEventMainThread passes its current value back to the caller
     * as the "data" extra.
     */
    SupportList.SupportListData supportData;

    com.tencent.mm.sdk.openapi.IWXAPI wxApi;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // The post is expected as the serializable "data" extra, because the header binding
            // below dereferences it directly.
            postsData = (PostsListData) intent.getSerializableExtra("data");
        }

        wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, null);

        setContentView(R.layout.activity_wish_support);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.alipay_layout).setOnClickListener(this);
        findViewById(R.id.remainder_layout).setOnClickListener(this);
        findViewById(R.id.wechat_layout).setOnClickListener(this);
        findViewById(R.id.commit_view).setOnClickListener(this);
        alipayArrow = (ImageView) findViewById(R.id.alipay_arrow);
        remainderArrow = (ImageView) findViewById(R.id.remainder_arrow);
        wechatArrow = (ImageView) findViewById(R.id.wechat_arrow);
        avatar = (GXAvatar) findViewById(R.id.item_avatar);
        titleText = (TextView) findViewById(R.id.item_title);
        contentText = (TextView) findViewById(R.id.item_content);
        moneyInput = (EditText) findViewById(R.id.posts_money);
        balanceText = (TextView) findViewById(R.id.user_balance);

        avatar.bindRound(postsData.user.avatar,
                postsData.user.gender, postsData.user.id,
                postsData.user.nickname, postsData.user.accessory, postsData.user.tree_level);
        titleText.setText(postsData.title);
        String statusText = "";
        // For gift_status 0, the remaining time is shown only while end_time, in seconds and
        // scaled by 1000 to milliseconds, is still in the future. Statuses 1, 2 and 3 map to fixed
        // labels, and any other value leaves the status empty.
        if (postsData.gift_status == 0) {
            if(postsData.end_time * 1000L > System.currentTimeMillis())
                statusText = WishListFragment.formatRemaining(postsData.end_time * 1000L - System.currentTimeMillis());
        } else if (postsData.gift_status == 1) {
            statusText = "已结束";
        } else if(postsData.gift_status == 2){
            statusText = "筹款结束";
        } else if (postsData.gift_status == 3) {
            statusText = "筹款成功";
        }
        // Both amounts are floored to whole units, so a post with 12.9 paid of a 100 price reads
        // "￥12/100".
        contentText.setText("￥" + (int)Math.floor(postsData.paid_amount) + "/" + (int)Math.floor(postsData.price) + "   " + postsData.support_count + "人支持   " + statusText);
        // Shows the cached balance at once. The request below fetches the current balance, and
        // BalanceCallback handles it.
        balanceText.setText("余额支付(剩余" + new DecimalFormat("#0.00").format(UserSession.getInstance().getUserInfo().getBalance()) + "元)");
        ApiRequest api = new BalanceCallback(this, this);
        api.request("/v1/users/balance", new RequestParams(), this, null);
        showPayTypeArrow();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        CommonUtils.showKeyboard(this, balanceText);
        moneyInput.addTextChangedListener(new AmountTextWatcher(this));
        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        // Each opening of the screen resets both reward keys in the "userinfo" preferences to 0,
        // and each commit writes synchronously.
        preferences.edit().putInt("reward_id", 0).commit();
        preferences.edit().putInt("reward_type", 0).commit();
    }

    /**
     * Pay types 0, 1 and 2 each show exactly one arrow, and any other value leaves the arrows as
     * they were.
     */
    private void showPayTypeArrow() {
        if (payType == 0) {
            remainderArrow.setVisibility(View.VISIBLE);
            alipayArrow.setVisibility(View.GONE);
            wechatArrow.setVisibility(View.GONE);
        } else if (payType == 1) {
            remainderArrow.setVisibility(View.GONE);
            wechatArrow.setVisibility(View.GONE);
            alipayArrow.setVisibility(View.VISIBLE);
        } else if (payType == 2) {
            remainderArrow.setVisibility(View.GONE);
            wechatArrow.setVisibility(View.VISIBLE);
            alipayArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Only type 114 with arg1 0 acts. The result is set before the success screen starts and this
     * activity finishes, so the caller still receives it.
     */
    public void onEventMainThread(HomeEvent event) {
        if(event.type == 114 && event.arg1 == 0){
            Intent intent = new Intent();
            intent.putExtra("data",supportData);
            setResult(RESULT_OK,intent);
            Intent intent1 = new Intent(this, CreateWishSuccessActivity.class);
            intent1.putExtra("type", 1);
            intent1.putExtra("data", postsData);
            startActivity(intent1);
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alipay_layout:
                payType = 1;
                showPayTypeArrow();
                break;
            case R.id.remainder_layout:
                payType = 0;
                showPayTypeArrow();
                break;
            case R.id.wechat_layout:
                payType = 2;
                showPayTypeArrow();
                break;
            case R.id.commit_view:
                // Checks run in order: empty input, then zero, then the balance for balance
                // payments.
                if(TextUtils.isEmpty(moneyInput.getText().toString())){
                    CommonUtils.showShortToast(this,"请输入支持金额");
                    return;
                }
                // The amount is read as a whole number, and "0" is rejected here.
                if (Integer.valueOf(moneyInput.getText().toString()) == 0){
                    CommonUtils.showShortToast(this,"请至少支持1元");
                    return;
                }
                if (payType == 0) {
                    // With a balance of 5.50, an input of 6 is refused and 5 passes.
                    if(UserSession.getInstance().getUserInfo().getBalance() < Integer.valueOf(moneyInput.getText().toString())){
                        CommonUtils.showShortToast(this,"余额不足");
                        return;
                    }
                    ApiRequest<SupportCreate> api = new SupportCreateCallback2(this, this);
                    RequestParams params = new RequestParams();
                    // All three branches send type 0, the post id and the raw input text as
                    // total_fee. Only pay_type, which is payType plus one, and the callback class
                    // differ.
                    params.putInt("type", 0);
                    params.putInt("post_id", postsData.id);
                    params.putInt("pay_type", 1);
                    params.put("total_fee",moneyInput.getText().toString());
                    api.request("/v1/support/create", params, this, "正在处理...");
                }else if (payType == 1) {
                    ApiRequest<SupportCreate> api = new AlipayCreateCallback(this, this);
                    RequestParams params = new RequestParams();
                    params.putInt("type", 0);
                    params.putInt("post_id", postsData.id);
                    params.putInt("pay_type", 2);
                    params.put("total_fee",moneyInput.getText().toString());
                    api.request("/v1/support/create", params, this, "正在处理...");
                }else if (payType == 2) {
                    ApiRequest<SupportCreate> api = new WxPayCreateCallback(this, this);
                    RequestParams params = new RequestParams();
                    params.putInt("type", 0);
                    params.putInt("post_id", postsData.id);
                    params.putInt("pay_type", 3);
                    params.put("total_fee", moneyInput.getText().toString());
                    api.request("/v1/support/create", params, this, "正在处理...");
                }
                break;
        }
    }

    Handler handler = new PayResultHandler(this);

    @Override
    protected void onDestroy() {
        // Matches the registration made in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hides the keyboard on every exit path, including back, the success event and the confirm
        // flows, using the back button's view to reach the window.
        CommonUtils.hideKeyboard(this,findViewById(R.id.actionbar_back));
        super.finish();
    }
}
