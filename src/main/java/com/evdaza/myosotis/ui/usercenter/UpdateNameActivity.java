/*
 * Edits one profile text field, picked by the integer "type" extra and pre-filled from the
 * "nickname" extra. initData sets the title, hint and input kind for that mode, then opens the
 * keyboard. onClick on the right action-bar view sends the text to /v1/users/remarkedit for mode 7
 * and to /v1/users/update for the other modes, with the mode choosing the parameter name. The mode
 * field ties the two methods together, so both must agree on its values.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener{
	
	EditText inputEdit;
	/**
	 * Stays 0, the nickname mode, when there is no intent or no "type" extra. Mode 6 and any value
	 * not listed in initData get the declaration title and hint.
	 */
	int mode = 0;
	private String initialText;//初始值
	@Override
	protected void inflateLayout() {
		setContentView(R.layout.activity_setting_name);
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		Intent intent = getIntent();
		if(null != intent)
		{
			initialText = intent.getStringExtra("nickname");
			mode = intent.getIntExtra("type", 0);
		}
		
		TextView title = (TextView) findViewById(R.id.actionbar_title);
		inputEdit = (EditText) findViewById(R.id.setting_name_edittext);
		findViewById(R.id.setting_name_clear_edit).setOnClickListener(this);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		inputEdit.addTextChangedListener(new NameTextWatcher(this));
		
		if(mode ==0)
		{
			title.setText("修改昵称");
			inputEdit.setHint("请输入昵称");
		}
		else if(mode == 1)
		{
			title.setText("修改学校名字");
			inputEdit.setHint("请输入学校名字");
		}
		else if(mode == 2)
		{
			title.setText("修改职业");
			inputEdit.setHint("请输入职业名称");
		}
		else if(mode == 3)
		{
			title.setText("修改手机号");
			inputEdit.setHint("请输入手机号");
			inputEdit.setInputType(3);
		}
		else if(mode == 4)
		{
			title.setText("修改微信号");
			inputEdit.setHint("请输入微信号");
			inputEdit.setInputType(208);
		}
		else if(mode == 5)
		{
			title.setText("修改QQ号");
			inputEdit.setHint("请输入QQ号");
			inputEdit.setInputType(3);
		}
		else if(mode == 7)
		{
			title.setText("修改备注名");
			inputEdit.setHint("请输入备注名");
		}
		else
		{
			title.setText("修改爱情宣言");
			inputEdit.setHint("请输入爱情宣言");
		}
		
		// Only mode 6 allows several lines, so the declaration text can wrap while names and
		// numbers stay on one row.
		inputEdit.setSingleLine(! (mode == 6));
		inputEdit.setGravity(Gravity.CENTER_VERTICAL);
		
		// In nickname and remark modes the pre-filled value goes through
		// CommonUtils.truncateToBytes with a limit of 12 before display. A null value skips this
		// and leaves the field empty.
		if(mode == 0 || mode == 7)
		{
			if(initialText!=null)
				initialText = CommonUtils.truncateToBytes(initialText, 12);
		}
		
		inputEdit.setText(initialText);
		// Puts the cursor after the last character; with no initial text the length is 0.
		inputEdit.setSelection(inputEdit.getText().toString().length());
		
		CommonUtils.showKeyboard(this, inputEdit);
	}
	
	@Override
	public void finish() {
		// Hides the keyboard opened in initData while the window still exists, before super.finish
		// tears the activity down.
		CommonUtils.hideKeyboard(this, inputEdit);
		super.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_name_clear_edit:
				((EditText)findViewById(R.id.setting_name_edittext)).setText("");
				break;
			case R.id.actionbar_back:
				finish();
				break;
			case R.id.actionbar_right_view:
				
				// In phone mode the input must pass CommonUtils.validatePhone; on failure the
				// method returns before any request is built.
				if( mode ==3 )
				{
					if(!CommonUtils.validatePhone(this, inputEdit))
						return;
				}
				
				if(mode == 7)
				{
					ApiRequest<BaseBean> request = new UpdateNameCallback(this, this);
					RequestParams params = new RequestParams();
					// The remark target comes from the "userid" extra and falls back to 0 when
					// that extra is absent.
					params.putInt("remark_id", getIntent().getIntExtra("userid", 0));
					params.put("remark_name", inputEdit.getText().toString());
					request.request("/v1/users/remarkedit", params, this, null);
				}
				else
				{
					ApiRequest<BaseBean> request = new UpdateNameSaveCallback(this, this);
					RequestParams params = new RequestParams();
					
					if(mode ==0)
					{
						params.put("nickname", inputEdit.getText().toString());
					}else if(mode ==1)
					{
						params.put("school", inputEdit.getText().toString());
					}
					else if(mode ==2)
					{
						params.put("work", inputEdit.getText().toString());
					}
					else if(mode ==3)
					{
						params.put("private_phone", inputEdit.getText().toString());
					}
					else if(mode ==4)
					{
						params.put("private_wechat", inputEdit.getText().toString());
					}
					else if(mode ==5)
					{
						params.put("private_qq", inputEdit.getText().toString());
					}
					else if(mode ==6)
					{
						params.put("declaration", inputEdit.getText().toString());
					}
					
					request.request("/v1/users/update", params, this, null);
				}
				break;
			default:
				break;
		}
	}
}
