/*
 * Feedback form. It opens the keyboard on the text box when set up. The action-bar right button
 * posts the text to `/v1/feedback/create` with `type` 1 through `ReportSubmitCallback`, and the
 * back button closes the screen.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

	private EditText reportEdit;

	@Override
	protected void initData() {
		super.initData();
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		
		reportEdit = (EditText) findViewById(R.id.report_view);
		CommonUtils.showKeyboard(ReportActivity.this, reportEdit);
	}
	
	@Override
	public void finish() {
		CommonUtils.hideKeyboard(ReportActivity.this, reportEdit);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_view:
			// The trimmed text is tested, so whitespace-only input is rejected, but the untrimmed
			// text is what gets sent.
			if (TextUtils.isEmpty(reportEdit.getText().toString().trim())) {
				CommonUtils.showShortToast(ReportActivity.this, "意见不能为空");
				break;
			}
			ApiRequest<BaseBean> req = new ReportSubmitCallback(ReportActivity.this, ReportActivity.this);
			RequestParams params = new RequestParams();
			params.put("content",  reportEdit.getText().toString());
			params.putInt("type", 1);
			req.request("/v1/feedback/create", params, ReportActivity.this, "提交中...");
			// Only the keyboard is hidden after the request starts; this method does not close the
			// screen.
			CommonUtils.hideKeyboard(ReportActivity.this, reportEdit);
			break;
			
		case R.id.actionbar_back:
			finish();
			break;

		default:
			break;
		}
	}

}
