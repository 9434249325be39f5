/*
 * Shows the filtered wish list and lets admins act on posts. onActivityCreated restores a saved
 * Filter, wires the adapter and listeners, and calls loadData(true). loadData builds the request
 * from the filter and the adapter's paging values, and DateFilterCallback writes the next paging
 * values back. Opening a post returns through onActivityResult, which inserts, replaces or removes
 * the row at the returned position.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.Filter;
import com.evdaza.myosotis.model.Other;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.SchoolDateFilterContent;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

public class WishListFragment extends GXListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		LoadMoreListener {

	BaseListAdapter<PostsListData> adapter;
	private SharedPreferences prefs;
	private Filter filter;
	/**
	 * DateFilterCallback attaches this to the list only while more pages remain; each trigger
	 * loads the next page.
	 */
	ListStateListener loadMoreListener = new WishListLoadMoreListener(this);

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// The filter is restored from JSON saved under filter2 in the userinfo preferences. With
		// nothing saved, it stays null until loadData creates a default Filter.
		if (!TextUtils.isEmpty(prefs.getString("filter2", ""))) {
			filter = new com.google.gson.Gson().fromJson(prefs.getString("filter2", ""), Filter.class);
		}
		adapter = new WishListAdapter(this, getActivity());
		getListView().setPadding(0, 0, 0, CommonUtils.dpToPx(48.0F, getActivity()));
		setAdapter(adapter);
		setLoadMoreListener(this);
		getListView().setOnItemLongClickListener(this);
		getListView().setOnItemClickListener(this);
		setListShown(false);
		loadData(true);
	}

	/**
	 * Turns milliseconds into one unit of time left. It uses days when a full day remains (shown
	 * as the day count plus one), otherwise whole hours, then minutes, then zero-padded seconds.
	 * Examples: 90,061,000 ms is 1 d 1 h 1 min 1 s and gives the day form with 2; 3,600,000 ms
	 * gives 1 in the hour form; 5,000 ms gives 05 in the second form.
	 */
	public static String formatRemaining(long time) {
		long days = time / (24 * 60 * 60 * 1000);
		long hours = (time - days * (24 * 60 * 60 * 1000)) / (1000 * 60 * 60);
		long min = (time - days * (24 * 60 * 60 * 1000) - hours * (1000 * 60 * 60)) / (60 * 1000);
		long sen = (time - days * (24 * 60 * 60 * 1000) - hours * (1000 * 60 * 60) - min * (60 * 1000)) / (1000);
		String hs, ms, ss;
		if (hours < 10)
			hs = "0" + hours;
		else
			hs = hours + "";
		if (min < 10)
			ms = "0" + min;
		else
			ms = min + "";
		if (sen < 10)
			ss = "0" + sen;
		else
			ss = sen + "";
		String des = "";
		if (days > 0 || hours > 0 || min > 0) {
			if (days > 0) {
				des += ("剩余" + (days + 1) + "天");
			} else if (hours > 0) {
				des += ("剩余" + hours + "小时");
			} else if (days <= 0 && hours <= 0 && min > 0) {
				des += ("剩余" + min + "分钟");
			}
		} else {
			des += ("剩余" + ss + "秒");
		}
		return des;
	}

	void loadData(boolean refresh) {
		ApiRequest<SchoolDateFilterContent> ListCallback = new DateFilterCallback(this, getActivity(), refresh);
		RequestParams params = new RequestParams();
		if (filter == null) {
			filter = new Filter();
		}
		// A refresh resets the adapter before getPageSize and getOffset are read, so the values
		// sent below come from the reset state.
		if (refresh) {
			adapter.reset();
		}
		params.putInt("type", 8);
		params.putInt("limit", adapter.getPageSize());
		// since_id is always sent as 0, whatever cursor the adapter holds.
		params.putInt("since_id", 0);
		params.putInt("page", adapter.getOffset());
		params.putInt("gender", filter.sex);
		params.putInt("start_age", filter.leftAge);
		params.putInt("end_age", filter.rightAge);
		// When the first Other has choose 1, all four match flags are sent as 0. Otherwise,
		// entries 1 to 4 supply same_city, same_home_situation, same_school and new_register in
		// that order. Entries past 4 are ignored, and a flag whose entry is absent is not sent.
		if (((Other) filter.getmOthers().get(0)).choose == 1) {
			params.putInt("same_city", 0);
			params.putInt("same_home_situation", 0);
			params.putInt("same_school", 0);
			params.putInt("new_register", 0);
		} else {
			for (int i = 0; i < filter.getmOthers().size(); i++) {
				switch (i) {
				case 1:
					params.putInt("same_city", ((Other) filter.getmOthers().get(i)).choose);
					break;
				case 2:
					params.putInt("same_home_situation", ((Other) filter.getmOthers().get(i)).choose);
					break;
				case 3:
					params.putInt("same_school", ((Other) filter.getmOthers().get(i)).choose);
					break;
				case 4:
					params.putInt("new_register", ((Other) filter.getmOthers().get(i)).choose);
					break;
				default:
					break;
				}
			}
		}
		ListCallback.request("/v1/school/datefiltercontent", params);

	}

	/**
	 * Hides the list and jumps to the top before reloading from the first page. The new filter is
	 * kept only in the field and is not written to the preferences here.
	 */
	public void setFilter(Filter filter) {
		this.filter = filter;
		setListShown(false);
		getListView().setSelection(0);
		loadData(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 21111 inserts the returned post at pos. Request 10111, which onItemClick uses,
		// removes the row at pos when delete is set; otherwise it replaces that row by removing
		// and inserting at the same index. pos defaults to 0 when absent.
		if (resultCode == getActivity().RESULT_OK) {
			if (requestCode == 21111) {
				PostsListData postitem = (PostsListData) data.getSerializableExtra("post");
				if (postitem != null) {
					adapter.addItem(data.getIntExtra("pos", 0), postitem);
				}
			} else if (requestCode == 10111) {
				if (data.getBooleanExtra("delete", false)) {
					if (adapter.getCount() > 0) {
						adapter.removeItem(data.getIntExtra("pos", 0));
					}
				} else {
					PostsListData postitem = (PostsListData) data.getSerializableExtra("post");
					if (postitem != null) {
						if (adapter.getCount() > 0) {
							adapter.removeItem(data.getIntExtra("pos", 0));
						}
						adapter.addItem(data.getIntExtra("pos", 0), postitem);
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views shift list positions, so their count is subtracted. A result at or past the
		// adapter's count, such as a footer, is ignored.
		int pos = position - getListView().getHeaderViewsCount();
		if (pos < adapter.getCount()) {
			PostsListData postitem = adapter.getItem(pos);
			Intent intent = new Intent(getActivity(), WishDetailsActivity.class);
			intent.putExtra("postid", postitem.id);
			// pos travels with the intent so the 10111 result can update this same row.
			intent.putExtra("pos", pos);
			startActivityForResult(intent, 10111);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// For non-admins the long press is ignored. It returns true only when the admin menu is shown.
		if (UserSession.getInstance().getAdminFlag() == 0) {
			return false;
		} else {
			int newPosition = position - getListView().getHeaderViewsCount();
			if (newPosition < adapter.getCount()) {
				final PostsListData postsListData = adapter.getItem(newPosition);
				final String[] items = { "推荐", "置顶", "置底", "关闭", "取消置顶", "置顶一天" };
				// The menu listener receives this fragment, the post and its adapter position, and
				// is called with the chosen entry.
				final Dialog dialog = new AlertDialog.Builder(getActivity()).setItems(items, new WishMenuClickListener(this, postsListData, newPosition)).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends one admin action with type 1 for the post. WishTopCallback receives the action and row
	 * position to handle the reply.
	 */
	void sendContentAction(PostsListData postsListData, int position, int action) {
		ApiRequest<BaseBean> ListCallback = new WishTopCallback(this, getActivity(), action, position);
		RequestParams params = new RequestParams();
		params.putInt("type", 1);
		params.putInt("action", action);
		params.putInt("post_id", postsListData.id);
		ListCallback.request("/v1/school/contentaction", params, activity, null);
	}


	@Override
	public void onRefresh(AbsListView view) {
		// Reloads from the first page, as the first load does.
		loadData(true);
	}
}
