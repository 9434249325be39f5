/*
 * Searches for users by keyword and opens the user center for a tapped result. Typing happens in
 * an EditText, and both the search button and an editor action listener lead to search(). search()
 * hides the list in a GXListFragment and sends the keyword to the user search endpoint through a
 * callback object that owns the response. A list tap subtracts header rows before reading the
 * adapter item, and finish() always hides the keyboard.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.SearchUser;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXListFragment;

public class SearchUserActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	BaseListAdapter<User> adapter;
	GXListFragment listFragment;

	EditText searchEdit;
	/**
	 * Read from the int "type" extra, defaulting to 0 when the extra is absent.
	 */
	public int searchType = 0;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			searchType = intent.getIntExtra("type", 0);
		}
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		adapter = new SearchUserAdapter(this, this);
		// The fragment is looked up by tag and must already exist, or the calls that follow fail
		// with a NullPointerException.
		listFragment = (GXListFragment) getSupportFragmentManager().findFragmentByTag(
				getResources().getString(R.string.tag_list_fragment));
		listFragment.getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		listFragment.setAdapter(adapter);
		listFragment.setListShown(true);
		listFragment.getListView().setEmptyViewGravity(0);
		listFragment.getListView().setOnItemClickListener(this);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		findViewById(R.id.search).setOnClickListener(this);

		CommonUtils.showKeyboard(this, searchEdit);

		searchEdit
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.requestFocus();
	}

	/**
	 * The list is hidden while the request runs; the keyword goes out unchanged as "kw", even when
	 * it is empty.
	 */
	final void search(String key) {
		listFragment.setListShown(false);
		ApiRequest<SearchUser> req = new SearchUserCallback(this, this);
		RequestParams params = new RequestParams();
		params.put("kw", key);
		req.request("/v1/users/search", params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.search:
			CommonUtils.hideKeyboard(this, searchEdit);
			search(searchEdit.getText().toString());
			break;
		}
	}

	/**
	 * Overridden so every exit path hides the keyboard, because initData opens it when the screen
	 * starts.
	 */
	@Override
	public void finish() {
		CommonUtils.hideKeyboard(this, searchEdit);
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Converts a list position into an adapter index, e.g. with one header row, a tap at
		// position 3 reads item 2; taps on headers or footers fall outside the range and are
		// ignored.
		position = position - listFragment.getListView().getHeaderViewsCount();
		if (position >= 0 && position < adapter.getCount()) {
			User h = adapter.getItem(position);
			Intent toIntent = new Intent(this, UserCenterActivity.class);
			toIntent.putExtra("userid", h.id);
			startActivity(toIntent);
		}
	}
}
