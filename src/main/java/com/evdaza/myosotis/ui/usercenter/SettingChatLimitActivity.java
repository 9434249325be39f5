/*
 * Edits the session user's `chat_limit`. The box is prefilled with the current value; saving posts
 * the typed text to `/v1/users/update` through `ChatLimitCallback`. `SettingsActivity` opens this
 * screen with request code 10020 and re-reads `chat_limit` from the session when it gets
 * `RESULT_OK`.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

public class SettingChatLimitActivity extends BaseActivity implements View.OnClickListener {

	EditText nameEdit;
	
	@Override
	protected void initData() {
		super.initData();
		
		nameEdit = (EditText) findViewById(R.id.setting_name_edittext);
		findViewById(R.id.setting_name_clear_edit).setOnClickListener(this);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		
		CommonUtils.showKeyboard(SettingChatLimitActivity.this, nameEdit);
		nameEdit.setText(String.valueOf(UserSession.getInstance().getCurrentUser().chat_limit));
		// Puts the cursor after the prefilled text. For example, a `chat_limit` of 30 becomes "30"
		// with the cursor at position 2.
		nameEdit.setSelection(String.valueOf(UserSession.getInstance().getCurrentUser().chat_limit).length());
	}
	
	@Override
	public void finish() {
		CommonUtils.hideKeyboard(SettingChatLimitActivity.this, nameEdit);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.actionbar_right_view:
			// Only an empty box is rejected. The text is sent as typed, with no numeric check
			// here.
			if (TextUtils.isEmpty(nameEdit.getText().toString())) {
				CommonUtils.showShortToast(SettingChatLimitActivity.this, "请输入好感值");
				break;
			}

	        // The keyboard is hidden before the request starts.
	        CommonUtils.hideKeyboard(SettingChatLimitActivity.this, nameEdit);
			ApiRequest<BaseBean> req = new ChatLimitCallback(SettingChatLimitActivity.this, SettingChatLimitActivity.this);
			RequestParams params = new RequestParams();
			params.put("chat_limit", nameEdit.getText().toString());
			// Unlike the recharge and report screens, no progress message text is passed here.
			req.request("/v1/users/update", params, SettingChatLimitActivity.this, null);
			break;

		case R.id.actionbar_back:
			finish();
			break;
			
		case R.id.setting_name_clear_edit:
			// Looks up the same view that `nameEdit` already holds, by the same id, and empties
			// it.
			EditText editText = (EditText) findViewById(R.id.setting_name_edittext);
			editText.setText("");
			break;
			
		default:
			break;
		}
	}

}
