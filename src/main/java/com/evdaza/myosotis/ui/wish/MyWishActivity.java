/*
 * Lists a user's wishes as PostsListData rows in a GXListFragment, loading pages of 20 from
 * /v1/users/giftlist through WishListCallback. The user comes from the "userid" extra, or the
 * session user if it is absent. Only for the session user does the title read 我的愿望 and the "+"
 * create button show. Results from the create screen (21111) and the details screen (10111) patch
 * the adapter at a row index instead of reloading. A refresh reloads from offset zero.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.UserGift;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

/**
 * 愿望列表
 */
public class MyWishActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,LoadMoreListener {

	GXListFragment listFragment;
	BaseListAdapter<PostsListData> adapter;
	ListStateListener stateListener = new WishScrollListener(this);
	private int userId;
	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.activity_list);
		Intent intent = getIntent();
		if(intent!=null){
			// Without a "userid" extra, the list shows the session user's own wishes.
			userId=intent.getIntExtra("userid", UserSession.getInstance().getUserId());
		}
		
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title)).setText( (userId==UserSession.getInstance().getUserId())?"我的愿望":"Ta的愿望" );
		// INVISIBLE rather than GONE keeps the action bar layout the same for other users.
		findViewById(R.id.actionbar_right_view).setVisibility((userId==UserSession.getInstance().getUserId())?View.VISIBLE:View.INVISIBLE);
		((TextView )findViewById(R.id.actionbar_right_view)).setText("+");
		adapter = new WishListAdapter2(this, this);
		// The fragment must already exist under this tag once the layout is set, because
		// listFragment is used below without a null check.
		listFragment =(GXListFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
		// A color with zero alpha makes the pressed-row selector invisible.
		listFragment.getListView().setSelector(new ColorDrawable(0x000000));
		listFragment.setAdapter(adapter);
		listFragment.setListShown(false);
		listFragment.getListView().setOnItemClickListener(this);
		listFragment.setLoadMoreListener((LoadMoreListener)this);
		loadGiftList(true);
	}

	/**
	 * A refresh asks from offset 0; otherwise the offset is the number of rows already held. For
	 * example, with 40 rows loaded the request covers items 40 to 59. isRefresh is also handed to
	 * the callback.
	 */
	void loadGiftList(boolean isRefresh) {
		ApiRequest<UserGift> api = new WishListCallback(this, this,isRefresh);
		RequestParams params = new RequestParams();
		params.putInt("limit", 20);
		params.putInt("offset", (isRefresh)?0:adapter.getCount());
		params.putInt("user_id", userId);
		api.request("/v1/users/giftlist", params);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		// Header rows are subtracted so the index matches the adapter. With one header, pos 3 maps
		// to row 2. Taps on headers or past the last row are ignored.
		int position = pos - listFragment.getListView().getHeaderViewsCount();
		if (position < 0 || position >= adapter.getCount())
			return;
		PostsListData postsListData = adapter.getItem(position);
		Intent intent = new Intent(this,WishDetailsActivity.class);
		intent.putExtra("postid", postsListData.id);
		// The row index travels with the request so the detail result can patch that same row.
		intent.putExtra("pos", position);
		startActivityForResult(intent, 10111);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 21111) {
				PostsListData data1 = (PostsListData) data.getSerializableExtra("post");
				if(data1!=null){
					// A newly created wish is inserted at the returned "pos", which defaults to 0,
					// the top.
					adapter.addItem(data.getIntExtra("pos", 0), data1);
				}
			} else if (requestCode == 10111) {
				if(data.getBooleanExtra("delete", false)){
					if(adapter.getCount()>0){
						// The empty-adapter guard stops a removal when there are no rows.
						adapter.removeItem(data.getIntExtra("pos", 0));
					}
				}else {
					PostsListData data1 = (PostsListData) data.getSerializableExtra("post");
					if(data1!=null){
						if(adapter.getCount()>0){
							// An edited wish replaces its row by removing it and inserting the
							// returned post at the same index.
							adapter.removeItem(data.getIntExtra("pos", 0));
						}
						adapter.addItem(data.getIntExtra("pos", 0), data1);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.actionbar_right_view:
			startActivityForResult(new Intent(this, CreatePostsWishActivity.class), 21111);
			break;
		}
	}

	@Override
	public void onRefresh(AbsListView fragment) {
		loadGiftList(true);
	}

}
