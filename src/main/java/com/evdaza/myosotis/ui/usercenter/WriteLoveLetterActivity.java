package com.evdaza.myosotis.ui.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Writes a love letter to the user given by the "userid" and "nickname" extras. The send action
 * (actionbar_right_view) is disabled while the request runs; LoveLetterCallback returns the
 * friendship gained under "friendship". Layout "writeloveletter" (by class name).
 */
public class WriteLoveLetterActivity extends BaseActivity {

    EditText contentEdit;
    int userId;

    @Override
    protected void initData() {
        super.initData();
        userId = getIntent().getIntExtra("userid", 0);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.love_letter_to)).setText(getIntent().getStringExtra("nickname"));
        ((TextView) findViewById(R.id.love_letter_from)).setText(UserSession.getInstance().getNickname());
        contentEdit = (EditText) findViewById(R.id.love_letter_editview);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.actionbar_right_view) {
            String body = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(body)) {
                CommonUtils.showShortToast(this, "请写下情书内容");
                return;
            }
            v.setEnabled(false);
            RequestParams params = new RequestParams();
            params.putInt("to_user_id", userId);
            params.put("body", body);
            new LoveLetterCallback(this, this).request("/v1/letters/create", params, this, "发送中...");
        }
    }
}
