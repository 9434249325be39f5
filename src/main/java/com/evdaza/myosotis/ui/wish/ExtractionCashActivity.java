/*
 * Withdrawal form. The user enters an amount, picks Alipay or a bank card, and fills in that
 * method's account details, which start prefilled from the userinfo preferences. Submitting checks
 * the amount against the session's balance and then the chosen method's fields, stopping at the
 * first failure with a toast. Only when every check passes does it show a password dialog, whose
 * confirm button is handled by CashApplyClickListener together with the password field. The dialog
 * is built on first use and reused afterwards.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.util.CommonUtils;

public class ExtractionCashActivity extends BaseActivity implements View.OnClickListener {

    EditText amountInput;
    EditText alipayAccountInput;
    private EditText alipayAccountConfirm;
    EditText alipayNameInput;
    EditText bankNameInput;
    EditText bankCardInput;
    private EditText bankCardConfirm;
    EditText bankHolderInput;
    SharedPreferences prefs;
    /**
     * 0 is Alipay and 1 is a bank card. The value is loaded from paytype in prefs with 0 as the
     * default, and here it is changed only by the two layout taps.
     */
    int payType;
    Dialog passwordDialog;

    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_extraction_cash);
        prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        // Tapping either payment layout switches payType and the visible fields.
        findViewById(R.id.alipay_layout).setOnClickListener(this);
        findViewById(R.id.savings_layout).setOnClickListener(this);
        findViewById(R.id.commit_view).setOnClickListener(this);
        amountInput = (EditText) findViewById(R.id.posts_money);
        alipayAccountInput = (EditText) findViewById(R.id.alipay_account_view);
        alipayAccountConfirm = (EditText) findViewById(R.id.alipay_account_view1);
        alipayNameInput = (EditText) findViewById(R.id.alipay_name_view);
        bankNameInput = (EditText) findViewById(R.id.bank_name_view);
        bankCardInput = (EditText) findViewById(R.id.bank_card_no_view);
        bankCardConfirm = (EditText) findViewById(R.id.bank_card_no_view1);
        bankHolderInput = (EditText) findViewById(R.id.bank_nickname_view);
        // The hint shows the current balance from the user session, the same value the commit
        // check compares against.
        amountInput.setHint("当前余额" + UserSession.getInstance().getUserInfo().balance);
        payType = prefs.getInt("paytype", 0);
        updatePayTypeViews();
        alipayAccountInput.setText(prefs.getString("AlipayAccount", ""));
        // The account field and its confirmation get the same saved value, so a saved account
        // passes the match check without retyping. The card number below works the same way.
        alipayAccountConfirm.setText(prefs.getString("AlipayAccount", ""));
        alipayNameInput.setText(prefs.getString("AlipayName", ""));
        bankNameInput.setText(prefs.getString("BankName", ""));
        bankCardInput.setText(prefs.getString("BankCardNo", ""));
        bankCardConfirm.setText(prefs.getString("BankCardNo", ""));
        bankHolderInput.setText(prefs.getString("BankNickname", ""));
        CommonUtils.showKeyboard(this, amountInput);
    }

    // 0 shows the Alipay fields, 1 the bank card fields.
    private void updatePayTypeViews() {
        // Any other payType changes no visibility.
        if (payType == 0) {
            findViewById(R.id.alipay_item_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.savings_item_layout).setVisibility(View.GONE);
            findViewById(R.id.alipay_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.savings_arrow).setVisibility(View.GONE);
        } else if (payType == 1) {
            findViewById(R.id.alipay_item_layout).setVisibility(View.GONE);
            findViewById(R.id.savings_item_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.alipay_arrow).setVisibility(View.GONE);
            findViewById(R.id.savings_arrow).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alipay_layout:
                payType = 0;
                updatePayTypeViews();
                break;
            case R.id.savings_layout:
                payType = 1;
                updatePayTypeViews();
                break;
            case R.id.commit_view:
                // Empty text is caught first with its own toast; otherwise Integer.parseInt would
                // throw on it and the format toast would show instead.
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    CommonUtils.showShortToast(this, "提现金额不能为空");
                    return;
                }
                // Integer.parseInt throws on text that is not an int, such as "1.5" or anything
                // above 2147483647; such text gets its own toast.
                int amount;
                try {
                    amount = Integer.parseInt(amountInput.getText().toString());
                } catch (NumberFormatException e) {
                    CommonUtils.showShortToast(this, "提现金额格式不正确");
                    return;
                }
                // Zero is refused. Anything above the balance is refused next; for example, 150
                // against a balance of 100 stops here.
                if (amount == 0) {
                    CommonUtils.showShortToast(this, "提现金额必须大于0");
                    return;
                }
                if (amount > UserSession.getInstance().getUserInfo().balance) {
                    CommonUtils.showShortToast(this, "账户余额不足");
                    return;
                }
                // A payType of 0 checks the Alipay fields, and every other value goes to the bank
                // card checks.
                if (payType == 0) {
                    if (TextUtils.isEmpty(alipayAccountInput.getText().toString())) {
                        CommonUtils.showShortToast(this, "支付宝账号不能为空");
                        return;
                    }
                    // The account must match its confirmation exactly, so abc against abd stops
                    // here.
                    if (!TextUtils.equals(alipayAccountInput.getText().toString(), alipayAccountConfirm.getText().toString())) {
                        CommonUtils.showShortToast(this, "两次输入支付宝账号不一致");
                        return;
                    }
                    if (TextUtils.isEmpty(alipayNameInput.getText().toString())) {
                        CommonUtils.showShortToast(this, "真是姓名不能为空");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(bankNameInput.getText().toString())) {
                        CommonUtils.showShortToast(this, "开户银行不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(bankCardInput.getText().toString())) {
                        CommonUtils.showShortToast(this, "银行卡号不能为空");
                        return;
                    }
                    // The card number follows the same exact-match rule.
                    if (!TextUtils.equals(bankCardInput.getText().toString(), bankCardConfirm.getText().toString())) {
                        CommonUtils.showShortToast(this, "两次输入银行卡号不一致");
                        return;
                    }
                    if (TextUtils.isEmpty(bankHolderInput.getText().toString())) {
                        CommonUtils.showShortToast(this, "持卡人开户人不能为空");
                        return;
                    }
                }
                // The dialog is built on the first valid submit only; later submits reuse the same
                // dialog and its password field.
                if (passwordDialog == null) {
                    passwordDialog = new Dialog(this,R.style.MyDialog);
                    passwordDialog.setCancelable(true);
                    passwordDialog.setCanceledOnTouchOutside(true);
                    passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View view = View.inflate(this, R.layout.layout_extraction_cash, null);
                    EditText editText = (EditText) view.findViewById(R.id.setting_password);
                    View commitItem = view.findViewById(R.id.item_confirm);
                    View cancelView = view.findViewById(R.id.item_cancel);
                    // The confirm listener gets the password field along with this activity, and
                    // the cancel listener gets this activity.
                    commitItem.setOnClickListener(new CashApplyClickListener(this, editText));
                    cancelView.setOnClickListener(new DismissDialogClickListener(this));
                    // The content is as wide as the screen in pixels and matches the parent's
                    // height, and the window gravity below centres it.
                    passwordDialog.setContentView(
                            view,
                            new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                                    RelativeLayout.LayoutParams.MATCH_PARENT));
                    passwordDialog.getWindow().setGravity(Gravity.CENTER);
                }
                // This is set again on each submit, replacing the listener from the previous one.
                passwordDialog.setOnDismissListener(new DialogDismissListener(this));
                // The isShowing check keeps a second submit from calling show on a dialog that is
                // already visible.
                if (!passwordDialog.isShowing()) {
                    passwordDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Closes the keyboard that initData opened on the amount field.
        CommonUtils.hideKeyboard(this, amountInput);
        super.finish();
    }
}
