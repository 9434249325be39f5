package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.ListFriendships;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

/**
 * One screen for three user lists, 20 rows a page, chosen by the "request_type" extra: 1 visitors,
 * 2 waterings, 3 block list. The "type" extra is sent on with the request; "count" rows at the top
 * are highlighted in the visitors list. The block list shows an unblock button on each row and a
 * search entry that opens user search to block someone. Layout "visitors" (by class name).
 */
public class VisitorsActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreListener {

	GXListFragment listLayout;
	BaseListAdapter<ListFriendships.ListFriendshipsData> adapter;
	ListStateListener loadMoreListener = new LoadMoreListener2(this);
	int mode;
	int type;
	int highlightCount;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		mode = intent.getIntExtra("request_type", 1);
		type = intent.getIntExtra("type", 0);
		highlightCount = intent.getIntExtra("count", 0);

		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title)).setText(mode == 1 ? "最近访客" : mode == 2 ? "浇水记录" : "黑名单");
		View searchView = findViewById(R.id.actionbar_right_view);
		searchView.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
		searchView.setOnClickListener(new SearchClickListener(this));

		adapter = new VisitorsAdapter(this, this);
		listLayout = (GXListFragment) getSupportFragmentManager()
				.findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
		listLayout.setAdapter(adapter);
		listLayout.setLoadMoreListener(this);
		listLayout.getListView().setOnItemClickListener(this);
		loadFriendships(true);
	}

	/**
	 * Requests one page of the list for the mode: a refresh from offset 0, else after the rows
	 * already shown.
	 */
	void loadFriendships(boolean refresh) {
		ApiRequest<ListFriendships> request = new FriendshipsCallback(this, this, refresh);
		RequestParams params = new RequestParams();
		params.putInt("type", type);
		params.putInt("offset", refresh ? 0 : adapter.getCount());
		params.putInt("limit", 20);
		request.request(mode == 1 ? "/v1/list/visitors" : mode == 2 ? "/v1/list/waterings" : "/v1/list/blocks", params);
	}

	@Override
	public void onRefresh(AbsListView listView) {
		loadFriendships(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Someone may have been blocked from the user search opened here.
		if (mode == 3) {
			loadFriendships(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		position -= listLayout.getListView().getHeaderViewsCount();
		if (position < 0 || position >= adapter.getCount()) {
			return;
		}
		Intent intent = new Intent(this, UserCenterActivity.class);
		intent.putExtra("userid", adapter.getItem(position).user.id);
		startActivity(intent);
	}
}
