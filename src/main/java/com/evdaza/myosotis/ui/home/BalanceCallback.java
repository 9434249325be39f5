package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UsersBalance;

import java.text.DecimalFormat;

class BalanceCallback extends ApiRequest<UsersBalance> {

    final HomeFragment home;

    BalanceCallback(HomeFragment homefragment, Context context) {
        super(context);
        this.home = homefragment;
    }

    @Override
    protected void onSuccess(UsersBalance usersbalance) {
        super.onSuccess(usersbalance);
        UserSession.getInstance().getUser().setBalance(usersbalance.data.balance);
        SpannableString spannablestring = new SpannableString("零钱  ￥" + (new DecimalFormat("#0.00")).format(UserSession.getInstance().getUser().getBalance()));
        spannablestring.setSpan(new ForegroundColorSpan(Color.parseColor("#FF983E")), 4, spannablestring.length(), 33);
        this.home.moneyText.setText(spannablestring);
    }
}
