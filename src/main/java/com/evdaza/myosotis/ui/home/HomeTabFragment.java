/*
 * Home tab screen: a pull-to-refresh list of recommended users under a header that shows the
 * latest post, today's date and a rotating message line. On start it restores a cached filter,
 * cached user data and a cached first page, then after 100 ms starts the refresh chain:
 * loadUserInfo, whose request calls loadRecommend(true) on success and on failure. The request,
 * adapter, listener and task classes in this package reach into its package-private fields, so
 * listFragment, recommendAdapter, prefs, handler and messageRotator must be set in
 * onActivityCreated before any of them run. EventBus HomeEvents mark users as rewarded.
 */
package com.evdaza.myosotis.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.Filter;
import com.evdaza.myosotis.model.HomeRecommend;
import com.evdaza.myosotis.model.HomeRecommend.HomeRecommendData;
import com.evdaza.myosotis.model.HomeRecommend.HomeRecommendList;
import com.evdaza.myosotis.model.HomeUser;
import com.evdaza.myosotis.model.HomeUser.HomeUserData;
import com.evdaza.myosotis.model.Other;
import com.evdaza.myosotis.ui.find.FriendsCircleActivity;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.GXNetworkImageView;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;
import com.evdaza.myosotis.widget.MarqueeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class HomeTabFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, LoadMoreListener {
	private View rootView;
	GXListFragment listFragment;
	private GXNetworkImageView headImage;
	private MarqueeTextView contentView;
	private MarqueeTextView contentEnglishView;
	private TextView timeView;
	private TextView loverView;
	private TextView loverView1;

	/**
	 * The "userinfo" preferences, holding the filter JSON, the one-time reset flag and the cached
	 * user and recommend payloads.
	 */
	SharedPreferences prefs;
	/**
	 * Latest home user payload, from the cache or HomeUserRequest; while it is null bindUserInfo
	 * does nothing.
	 */
	HomeUserData userData;

	/**
	 * Index of the next message to show; rotateMessage wraps it back to 0.
	 */
	private int messageIndex;
	Runnable messageRotator;
	Handler handler;

	/**
	 * Chosen in FilterActivity and saved as JSON under "filter"; null when nothing is saved.
	 */
	private Filter filter;

	BaseListAdapter<HomeRecommendList> recommendAdapter;
	/**
	 * Attached to the list only while more pages remain, as decided in HomeRecommendRequest.
	 */
	ListStateListener scrollListener = new ScrollStateListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle onSavedInstance) {

		rootView = inflater.inflate(R.layout.layout_home_tab, null, false);
		rootView.findViewById(R.id.actionbar_search).setOnClickListener(this);
		rootView.findViewById(R.id.actionbar_right_text).setOnClickListener(
				this);
		((TextView) rootView.findViewById(R.id.actionbar_right_text))
				.setText("默认");
		rootView.findViewById(R.id.actionbar_right_text).setVisibility(
				View.GONE);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle onSavedInstance) {
		super.onActivityCreated(onSavedInstance);
		prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

		// An empty string is both the default and what the reset below writes, so either case
		// leaves filter null.
		if (!android.text.TextUtils.isEmpty(prefs.getString("filter", ""))) {
			filter = new com.google.gson.Gson().fromJson(prefs.getString("filter", ""),
					Filter.class);
		}

		// one-time reset of the saved filter
		if (prefs.getBoolean("filter3.1.0", true)) {
			filter = null;
			prefs.edit().putString("filter", "").commit();
			// The flag defaults to true when absent, so the reset runs on the first start that
			// reaches this code and never again once false is committed.
			prefs.edit().putBoolean("filter3.1.0", false).commit();
		}

		((TextView) rootView.findViewById(R.id.actionbar_title)).setText(CommonUtils.isDbEnabled(getActivity())?("相遇--" + UserSession
				.getInstance().getUserId()):"相遇");
		// Returns at once when filter is null, leaving the default label.
		refreshFilterLabel();

		// Registers onEventMainThread; onDestroy removes the registration.
		EventBus.getDefault().register(this);
		
		recommendAdapter = new RecommendAdapter(this,getActivity());
		listFragment = (GXListFragment) getChildFragmentManager().findFragmentByTag(
				getResources().getString(R.string.tag_list_fragment));
		// The header has to exist before bindUserInfo writes to headImage and the other header
		// views, and it shifts every list position by one, which onItemClick undoes.
		listFragment.getListView().addHeaderView(createHeaderView(), null, false);
		listFragment.getListView().setEmptyViewGravity(0);
		listFragment.setAdapter(recommendAdapter);
		listFragment.getListView().setOnItemClickListener(this);
		listFragment.setLoadMoreListener(this);
		// No load-more until a page reports that more exist.
		listFragment.getListView().setOnLoadMoreListener(null);
		listFragment.setListShown(false);

		handler = new Handler();
		messageRotator = new MessageRotateTask(this);

		// Cached user data is bound at once so the header shows without waiting for the network;
		// bindUserInfo uses handler and messageRotator, which is why they are created just above.
		if (!TextUtils.isEmpty(prefs
				.getString(HomeUserData.class.getSimpleName(), ""))) {
			userData = new com.google.gson.Gson().fromJson(prefs.getString(
					HomeUserData.class.getSimpleName(), ""), HomeUserData.class);
			bindUserInfo();
		}
		// Repeats what HomeRecommendRequest.onSuccess does, fed from the JSON cached by the last
		// refresh.
		if (!TextUtils.isEmpty(prefs.getString(
				HomeRecommendData.class.getSimpleName(), ""))) {
			HomeRecommendData recommendData = new com.google.gson.Gson().fromJson(prefs.getString(
					HomeRecommendData.class.getSimpleName(), ""),
					HomeRecommendData.class);
			recommendAdapter.setPageNumber(recommendData.is_last_page);
			recommendAdapter.setPageSize(recommendData.limit);
			recommendAdapter.setOffset(recommendData.page);
			recommendAdapter.setPageCursor(recommendData.since_id);

			recommendAdapter.appendItems(recommendData.list);
			
			listFragment.getListView().setOnLoadMoreListener(
					recommendData.is_last_page == 1 ? null : scrollListener);
			
			listFragment.setListShown(true);
			listFragment.getListView().refreshComplete();
		}
		// InitialLoadTask shows the spinner and calls loadUserInfo, which leads to
		// loadRecommend(true) whether the user request succeeds or fails.
		listFragment.getRefreshLayout().postDelayed(new InitialLoadTask(this), 100);
	}

	/**
	 * EventBus calls this on the main thread. For type 117 with a positive arg1, every row whose
	 * user_id equals arg1 gets is_reward 1, and notifyChanged runs after each match so the row
	 * shows the highlighted reward icon.
	 */
	public void onEventMainThread(HomeEvent event) {
		if (event.type == 117 && event.arg1 > 0) {
			for (int i = 0; i < recommendAdapter.getCount(); i++) {
				if (recommendAdapter.getItem(i).user_id == event.arg1) {
					recommendAdapter.getItem(i).setIs_reward(1);
					recommendAdapter.notifyChanged();
				}
			}
		}
	}

	/**
	 * Start of the refresh chain; HomeUserRequest continues it with loadRecommend(true).
	 */
	void loadUserInfo() {
		ApiRequest<HomeUser> request = new HomeUserRequest(this,getActivity());
		String url = "/v1/home/user";
		request.request(url);
	}

	/**
	 * Copies the payload into the header views and UserSession, then restarts the message
	 * rotation.
	 */
	final void bindUserInfo() {

		if (userData != null) {
			headImage.setImageUrl(userData.last_post.images);
			contentView.setText(userData.last_post.text);
			contentEnglishView.setText(userData.last_post.text_en);

			// The format gives a month abbreviation, a dot and the day, for example "Mar.05";
			// splitting on the dot yields "Mar", so the span from 0 to 3 sets only the month in
			// the font_h2 size.
			SimpleDateFormat sdf = new SimpleDateFormat("MMM.dd", Locale.US);
			String result = sdf.format(new Date(System.currentTimeMillis()));
			String[] split = result.split("\\.");

			SpannableString ss = new SpannableString(result);
			ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(
					R.dimen.font_h2)), 0, split[0].length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			timeView.setText(ss);

			UserSession.getInstance().setAvatar(userData.user.avatar);
			UserSession.getInstance().setVavatar(userData.user.vavatar);
			UserSession.getInstance().setNickname(userData.user.nickname);
			UserSession.getInstance().setGender(userData.user.gender);
			// Removing first means a second bind never leaves two rotation chains posted.
			handler.removeCallbacks(messageRotator);
			// rotateMessage needs at least one message, so an empty list schedules no rotation.
			if (userData.message.size() > 0) {
				rotateMessage();
				handler.postDelayed(messageRotator, 6000);
			}
		}
	}

	/**
	 * Takes the paging parameters from the adapter; on a refresh reset runs first, so the request
	 * carries whatever values reset leaves.
	 */
	void loadRecommend(boolean isRefresh) {
		ApiRequest<HomeRecommend> request = new HomeRecommendRequest(this,getActivity(), isRefresh);
		if (isRefresh) {
			recommendAdapter.reset();
		}
		RequestParams params = new RequestParams();
		params.putInt("limit", recommendAdapter.getPageSize());
		// The cursor is the since_id stored from the last response.
		params.put("since_id", recommendAdapter.getPageCursor());
		params.putInt("page", recommendAdapter.getOffset());

		String url = "/v1/home/recommend";
		request.request(url, params);
	}

	private View createHeaderView() {
		View header = View.inflate(getActivity(), R.layout.layout_home_tab_head, null);
		headImage = (GXNetworkImageView) header
				.findViewById(R.id.home_tab_head_image);
		contentView = (MarqueeTextView) header
				.findViewById(R.id.home_tab_head_content);
		contentEnglishView = (MarqueeTextView) header
				.findViewById(R.id.home_tab_head_content_english);
		timeView = (TextView) header.findViewById(R.id.home_tab_head_time);
		loverView = (TextView) header.findViewById(R.id.lover_view);
		loverView1 = (TextView) header.findViewById(R.id.lover_view1);

		headImage.setOnClickListener(this);

		return header;
	}

	/**
	 * Puts the next message into both loverView and loverView1 and animates them for 200 ms,
	 * holding the end position: the first moves up by its own height, the second rises from one
	 * height below. The post-increment runs after both reads, so both views get the same message;
	 * with 3 messages the index runs 0, 1, 2 and the check turns 3 back to 0.
	 */
	final void rotateMessage() {
		if (messageIndex >= userData.message.size())
			messageIndex = 0;
		loverView.setText(userData.message.get(messageIndex));
		loverView1.setText(userData.message.get(messageIndex++));
		TranslateAnimation st1 = new TranslateAnimation(0, 0, 0,
				-loverView.getHeight());// slide up by the view's own height
		st1.setDuration(200);
		st1.setFillAfter(true);
		TranslateAnimation st2 = new TranslateAnimation(0, 0,
				loverView1.getHeight(), 0);// slide in from one view height below
		st2.setDuration(200);
		st2.setFillAfter(true);
		loverView.startAnimation(st1);
		loverView1.startAnimation(st2);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_search:
			startActivity(new Intent(getActivity(), SearchUserActivity.class));
			break;
		case R.id.actionbar_right_text:
			Intent intent = new Intent(getActivity(), FilterActivity.class);
			intent.putExtra("filter", filter);
			intent.putExtra("type", true);
			// The result comes back through onActivityResult under the same request code, 10111.
			startActivityForResult(intent, 10111);
			break;
		case R.id.home_tab_head_image:
			startActivity(new Intent(getActivity(), FriendsCircleActivity.class));
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FilterActivity must return an Intent carrying a serializable "filter" extra.
		if (resultCode == Activity.RESULT_OK && requestCode == 10111) {
			filter = (Filter) data.getSerializableExtra("filter");
			listFragment.setListShown(false);
			listFragment.getListView().smoothScrollToPosition(0);
			// Scrolls to the top and reloads the list from the start; the filter is then saved so
			// the next start restores it.
			loadRecommend(true);
			prefs.edit().putString("filter", new com.google.gson.Gson().toJson(filter)).commit();
			refreshFilterLabel();
		}
	}

	/**
	 * Sets the action-bar label from the filter and needs getmOthers() to hold at least one entry.
	 * If the first option's choose is 0, the label is the type of the first later option with
	 * choose 1. Otherwise a nonzero sex picks one of two fixed labels, 1 versus any other value,
	 * and sex 0 keeps the label set by the first check.
	 */
	private void refreshFilterLabel() {
		if (filter == null) {
			return;
		}
		if (filter.sex == 0 && ((Other) filter.getmOthers().get(0)).choose == 1) {
			((TextView) rootView.findViewById(R.id.actionbar_right_text))
					.setText("全国");
		}
		if (((Other) filter.getmOthers().get(0)).choose == 0) {
			for (int index = 1; index < filter.getmOthers().size(); index++) {
				Other other = (Other) filter.getmOthers().get(index);
				if (other.choose == 1) {
					((TextView) rootView.findViewById(R.id.actionbar_right_text))
							.setText(other.type);
					break;
				}
			}
		} else {
			if (filter.sex != 0) {
				((TextView) rootView.findViewById(R.id.actionbar_right_text))
						.setText(filter.sex == 1 ? "男" : "女");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes away the header rows so the position indexes the adapter; positions at or past its
		// count are ignored.
		position = position - listFragment.getListView().getHeaderViewsCount();
		if (position >= (recommendAdapter.getCount())) {
			return;
		}

		HomeRecommendList item = recommendAdapter.getItem(position);
		Intent intent = new Intent(getActivity(), UserCenterActivity.class);
		intent.putExtra("userid", item.user.id);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		// Undoes EventBus.getDefault().register(this) from d before the fragment tears down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onRefresh(AbsListView view) {
		loadUserInfo();
	}
}
