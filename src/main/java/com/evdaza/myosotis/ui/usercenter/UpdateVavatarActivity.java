/*
 * Shows a grid of virtual avatars fetched for the session user's gender and saves the tapped one
 * as the user's virtual avatar. initData wires the adapter and grid, then loadVavatars requests
 * /v1/users/virtualavatars. onItemClick posts the chosen string to /v1/users/update through
 * SetVavatarCallback, which also receives that value.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.UsersVirtualavatars;
import com.evdaza.myosotis.util.BaseListAdapter;

public class UpdateVavatarActivity extends BaseActivity  implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private GridView gridView;
	
	BaseListAdapter<String> adapter;
	
	@Override
	protected void initData() {
		super.initData();
		
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		adapter = new VavatarAdapter(this, this);
		
		gridView = (GridView)findViewById(R.id.gridview);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(this);
		
		loadVavatars();

	}
	
	private void loadVavatars() {
		ApiRequest<UsersVirtualavatars> request = new VavatarListCallback(this, this);
		RequestParams params = new RequestParams();
		// The request carries the gender held in UserSession, so the list depends on the logged-in
		// user, not on any extra passed in.
		params.putInt("gender", UserSession.getInstance().getGender());
		request.request("/v1/users/virtualavatars", params, this, null);
	}
	
	@Override
	public void finish() {
		// Every exit, including the back button, reports RESULT_OK, so a caller cannot tell from
		// the result code whether an avatar was chosen.
		setResult(Activity.RESULT_OK);
		super.finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String vavatar = adapter.getItem(position);
		ApiRequest<BaseBean> request = new SetVavatarCallback(this, this, vavatar);
		RequestParams params = new RequestParams();
		params.put("virtual_avatar", vavatar);
		
		request.request("/v1/users/update", params, this, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;

		default:
			break;
		}
	}
	
}
