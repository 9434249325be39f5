/*
 * Shows a paged list of lover applications, filtered by the status read from the intent extra
 * "type". The list is fetched 20 rows at a time from "/v1/lover_applies/list", and the offset
 * comes from how many rows the adapter already holds. A pull-to-refresh or the first load starts
 * again at offset 0. The action bar's right button opens a second copy of this screen for handled
 * applications, and tapping a row opens that applicant's user center.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.model.LoverAppliesList.LoverAppliesListData;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

public class LoverApplyActivity extends BaseActivity implements OnClickListener, OnItemClickListener,LoadMoreListener{
    GXListFragment listFragment;
    BaseListAdapter<LoverAppliesListData> adapter;
    public int type;
    ListStateListener scrollListener = new LoverApplyLoadMoreListener(this);
	@Override
    protected void inflateLayout() {
        super.inflateLayout();
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null)
        	type = intent.getIntExtra("type", 0);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        adapter = new LoverApplyAdapter(this,this);
        // The layout must declare a fragment under this tag, because every following listFragment
        // call dereferences the result.
        listFragment = (GXListFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
        listFragment.setLoadMoreListener((LoadMoreListener) this);
        listFragment.setAdapter(adapter);
        // The list starts hidden, in its loading state, until the first page arrives.
        listFragment.setListShown(false);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        ((TextView)findViewById(R.id.actionbar_right_view)).setText("已处理");
        ((TextView)findViewById(R.id.actionbar_title)).setText(type==0?"恋人申请":"已处理");
        // Only the unprocessed view (type 0) shows and enables the "processed" button, so the
        // handled view opened with type 1 cannot open yet another copy of itself.
        findViewById(R.id.actionbar_right_view).setEnabled(type==0);
        findViewById(R.id.actionbar_right_view).setVisibility(type==0?View.VISIBLE:View.GONE);
        listFragment.getListView().setOnItemClickListener(this);
        loadApplies(true);
    }

    
	
	/**
	 * Sends the approve or reject choice for one application; the uid argument is sent as
	 * "apply_id". The callback gets the action, the user and the row position, so it can act on
	 * that specific row once the reply arrives.
	 */
	final void approveApply(User fuser,int position,long uid,int action) {
        ApiRequest<LoverRoominfo> req = new LoverRoomCallback(this,this,action,fuser,position);
        RequestParams params = new RequestParams();
        params.putLong("apply_id", uid);
        params.putInt("action", action);
        req.request("/v1/lover_applies/approve", params, this, null);
    }
    
	void loadApplies(boolean init) {
		//type: 0:未处理, 1:处理过
		ApiRequest<LoverAppliesList> req = new LoverAppliesCallback(this,this,init);
	    RequestParams params = new RequestParams();
	    params.putInt("limit", 20);
	    // A refresh asks from the top. Otherwise it continues after the rows already shown: with
	    // 40 rows loaded, offset 40 and limit 20 ask for rows 41 to 60.
	    params.putInt("offset", init ? 0 : adapter.getCount());
	    params.putInt("status", type);
	    req.request("/v1/lover_applies/list", params);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_right_view:
        	Intent intent = new Intent(this,LoverApplyActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
        case R.id.actionbar_back:
            finish();
            break;
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// ListView positions count header views, so they are subtracted to get an adapter index.
		// With one header, pos 3 maps to index 2. The range check then drops taps on headers or
		// footers.
		int position = pos - listFragment.getListView().getHeaderViewsCount();
		if (position >= 0 && position < adapter.getCount()) {
			LoverAppliesListData user = adapter.getItem(position);
			Intent intent = new Intent(this, UserCenterActivity.class);
			intent.putExtra("userid", user.user.id);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh(AbsListView view) {
		loadApplies(true);
	}

}
