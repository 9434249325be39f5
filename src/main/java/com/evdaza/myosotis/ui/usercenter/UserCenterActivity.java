/*
 * Shows one user's profile page: a header with profile fields and action buttons above a photo
 * list held in a GXListFragment. The user comes from the "userid" extra. initData builds the
 * header, hides the social actions when that id is the session user's own, and calls loadUserInfo
 * to request /v1/users/show. The click handlers for profile actions do nothing until userData is
 * non-null; then they use it to open other screens or send relation, chat, lover or report
 * requests. Detail edits go through UserDetailsActivity and come back in onActivityResult, which
 * refreshes the header and, for the viewer's own profile, the session.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.ChatCreate;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.model.UserShow;
import com.evdaza.myosotis.model.UsersPhotos;
import com.evdaza.myosotis.model.UsersWater;
import com.evdaza.myosotis.ui.chat.ChatLoverActivity;
import com.evdaza.myosotis.ui.find.MyPhotosActivity;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.lover.LoverSpaceActivity;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;
import com.evdaza.myosotis.ui.wish.MyWishActivity;
import com.evdaza.myosotis.ui.wish.WishDetailsActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.RewardDialog;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;
import com.evdaza.myosotis.util.BaseListAdapter;

import java.util.ArrayList;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener, LoadMoreListener {

	GXListFragment listFragment;
	
	BaseListAdapter<String> adapter;
	
	View headerView;
	
	TextView titleView, contentView, applyTextView, ageView, declarationView, money1View, distanceView, workView, moneyView, followView;
	GXAvatar avatarView;
	
	ListStateListener scrollListener = new UserCenterScrollListener(this);
	
	/**
	 * The target user's id, 0 when the extra is missing. It is compared with UserSession's id to
	 * decide whether this is the viewer's own profile.
	 */
	int userId;
	/**
	 * Start index sent with photo requests that are not refreshes.
	 */
	int photoOffset;
	
	/**
	 * The last loaded profile. It is null until set, which is why the profile action handlers
	 * check it first.
	 */
	UserShow.UserShowData userData;
	
	/**
	 * Request code that pairs the UserDetailsActivity launch in onClick with the result check in
	 * onActivityResult.
	 */
	private static int REQUEST_CODE_USER_DATA = 10014;
	
	@Override
	protected void initData() {
		super.initData();
		
		// The layout is set here, before the findViewById calls below, because the list fragment
		// and action-bar views are looked up from it.
		setContentView(R.layout.activity_user_center);
		
		Intent intent = getIntent();
		
		if(intent!=null)
		{
			userId = intent.getIntExtra("userid", 0);
		}
		
		
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		
		adapter = new PhotoGridAdapter(this, this);
		
		listFragment = (GXListFragment) getSupportFragmentManager()
				.findFragmentByTag(UserCenterActivity.this.getResources()
				.getString(R.string.tag_list_fragment));
		// A color of 0 is fully transparent, so tapped rows show no highlight.
		listFragment.getListView().setSelector(new ColorDrawable(0));
		// A 48dp bottom padding with clipping turned off lets rows draw through the padding area,
		// while the last row can still scroll above it.
		listFragment.getListView().setPadding(0, 0, 0, CommonUtils.dpToPx(48.0F, this));
		listFragment.getListView().setClipToPadding(false);
		// createHeaderView assigns headerView, so the later headerView lookups must stay after this
		// call. The header is added before setAdapter, which older ListView versions require. The
		// false argument makes it non-selectable.
		listFragment.getListView().addHeaderView(createHeaderView(), null, false);
		listFragment.getListView().setEmptyViewGravity(0);
		listFragment.setAdapter(adapter);
		listFragment.setRefreshEnabled(false);
		listFragment.setLoadMoreListener(this);
		
		findViewById(R.id.item_lover_letter).setOnClickListener(this);
		
		findViewById(R.id.item_apply_layout).setOnClickListener(this);
		
		findViewById(R.id.item_watering_layout).setOnClickListener(this);

		findViewById(R.id.item_message).setOnClickListener(this);
		
		applyTextView = (TextView)findViewById(R.id.item_apply_textview);

		// The same own-profile test repeats below. Viewing yourself hides the menu button, follow,
		// reward and the bottom action bar, and titles the album "我的相册" instead of "Ta的相册".
		findViewById(R.id.actionbar_right_view).setVisibility(userId == UserSession.getInstance().getUserId() ? View.GONE : View.VISIBLE);
		
		headerView.findViewById(R.id.item_follow).setVisibility(userId == UserSession.getInstance().getUserId() ? View.GONE : View.VISIBLE);
		headerView.findViewById(R.id.item_reward_layout).setVisibility(userId == UserSession.getInstance().getUserId() ? View.GONE : View.VISIBLE);
		
		findViewById(R.id.item_bottom_layout).setVisibility(userId == UserSession.getInstance().getUserId() ? View.GONE : View.VISIBLE);
		
		((TextView)headerView.findViewById(R.id.item_photo_layout)).setText(userId == UserSession.getInstance().getUserId() ? "我的相册" : "Ta的相册");
		
		loadUserInfo();
	}

	private View createHeaderView() {
		// The header is inflated without a parent, so the list view supplies its layout params
		// when it is added as a header.
		headerView = View.inflate(this, R.layout.layout_user_center_head, null);
		declarationView = (TextView)headerView.findViewById(R.id.item_declaration);

		ageView = (TextView)headerView.findViewById(R.id.item_age);

		moneyView = (TextView)headerView.findViewById(R.id.item_money);

		titleView = (TextView)headerView.findViewById(R.id.item_title);
		contentView = (TextView)headerView.findViewById(R.id.item_content);
		
		workView = (TextView)headerView.findViewById(R.id.item_work);
		distanceView = (TextView)headerView.findViewById(R.id.item_distance);
		
		followView = (TextView)headerView.findViewById(R.id.item_follow);
		
		money1View = (TextView)headerView.findViewById(R.id.item_money1);

		avatarView = (GXAvatar)headerView.findViewById(R.id.item_avatar);
		avatarView.setOnClickListener(this);
		
		headerView.findViewById(R.id.item_follow).setOnClickListener(this);
		headerView.findViewById(R.id.item_reward).setOnClickListener(this);
		headerView.findViewById(R.id.item_reward_layout).setOnClickListener(this);
		headerView.findViewById(R.id.item_user_layout).setOnClickListener(this);
		headerView.findViewById(R.id.item_photo_layout).setOnClickListener(this);
		
		headerView.findViewById(R.id.item_wish1).setOnClickListener(this);
		headerView.findViewById(R.id.item_wish2).setOnClickListener(this);
		return headerView;
	}
	
	private void loadUserInfo() {
		ApiRequest<UserShow> request = new UserInfoCallback(this, this);
		
		RequestParams params = new RequestParams();
		params.putInt("id", userId);
		
		request.request("/v1/users/show", params);
	}
	
	void loadPhotos(boolean isRefresh) {
		ApiRequest<UsersPhotos> request = new UserPhotosCallback(this, this, isRefresh);
		
		RequestParams params = new RequestParams();
		params.putInt("user_id", userId);
		params.putInt("limit", 18);
		// A refresh always restarts at offset 0; otherwise the page starts at photoOffset. For
		// example, photoOffset 36 requests up to 18 photos beginning at index 36.
		params.putInt("offset", isRefresh ? 0 : photoOffset);
		
		request.request("/v1/users/photos", params);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK results from UserDetailsActivity are used, so a cancelled edit leaves
		// userData unchanged.
		if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_USER_DATA)
		{
			userData = (UserShow.UserShowData) data.getSerializableExtra("data");
			// Address and work are joined by two ASCII spaces, and a full-width space comes before
			// income.
			workView.setText(userData.user.address + "  " + userData.user.work +"　"+userData.profile.income);
			// Only changes to your own profile are written back to UserSession and announced to
			// other screens as a HomeEvent of type 101 on the default EventBus.
			if(userId == UserSession.getInstance().getUserId())
			{
				UserSession.getInstance().setUserShowData(userData);
				HomeEvent homeEvent = new HomeEvent();
				homeEvent.type = 101;
				de.greenrobot.event.EventBus.getDefault().post(homeEvent);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.actionbar_right_view:
			if(userData!=null)
			{
				CharSequence[] dialogTextIds;
				// is_block 0 offers "拉黑" (block) and any other value offers "取消拉黑" (unblock). "举报"
				// (report) is always the second item, and UserMenuListener receives the chosen
				// index.
				if(userData.user.is_block==0)
					dialogTextIds = new CharSequence[]{"拉黑", "举报"};
				else
					dialogTextIds = new CharSequence[]{"取消拉黑", "举报"};
				Dialog dialog = new AlertDialog.Builder(this).setItems(dialogTextIds, new UserMenuListener(this)).create();
				//设置点击外面可取消
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
			
			break;
		case R.id.item_watering_layout:
			if(userData!=null)
			{
				ApiRequest<UsersWater> request = new WaterCallback(this, this);
				RequestParams params = new RequestParams();
				params.putInt("id", userId);
				request.request("/v1/users/water", params, this, "浇水中...");
			}
			break;
		
		case R.id.item_lover_letter:
			if(userData!=null)
			{
				Intent intent = new Intent(this, WriteLoveLetterActivity.class);
				intent.putExtra("nickname", userData.user.nickname);
				intent.putExtra("userid", userData.user.id);
				startActivity(intent);
			}
			break;
			
		case R.id.item_apply_layout:
			if(userData!=null)
			{
				// With love_relation 1, the stored lover room opens directly when LoverRoomTable
				// returns an id above 0; otherwise the room info is requested from the server. Any
				// other relation value sends a lover application instead.
				if(userData.love_relation == 1)
				{
					long roomId = LoverRoomTable.getInstance().getRoomIdByUserId(this, userData.user.id);
					if(roomId>0)
					{
						Intent intent = new Intent(this, LoverSpaceActivity.class);
						intent.putExtra("time", 0);
						intent.putExtra("id", roomId);
						intent.putExtra("avatar", userData.user.avatar);
						intent.putExtra("nickname",userData.user.nickname);
						intent.putExtra("userid", userData.user.id);
						intent.putExtra("vavatar",userData.user.vavatar);
						intent.putExtra("address",userData.user.address);
						intent.putExtra("age", userData.user.age);
						intent.putExtra("gender",userData.user.gender); 
						intent.putExtra("love_status",userData.user.love_status); 
						intent.putExtra("sum_time", 0);
						startActivity(intent);
					}
					else
					{
						ApiRequest<LoverRoominfo> request = new LoverRoomCallback(this, this);
						RequestParams params = new RequestParams();
						params.putInt("user_id", userId);
						request.request("/v1/lover_rooms/roominfobyuserid", params, this, null);
					}
				}
				else
				{
					ApiRequest<LoverRoominfo> request = new ApplyLoverCallback(this, this);
					RequestParams params = new RequestParams();
					params.putInt("to_user_id", userId);
					request.request("/v1/lover_applies/create", params, this, null);
				}
			}
			break;
			
		case R.id.item_message:
			if(userData!=null)
			{
				// A local chat id of 0 or less means no conversation is stored yet, so one is
				// created with this user as p1 and the viewer as p2. Otherwise the existing chat
				// opens directly.
				long chatId = ConversationTable.getInstance().getChatIdByUserId(this, userId);
				if(chatId <= 0)
				{
					ApiRequest<ChatCreate> request = new ChatCreateCallback(this, this);
					RequestParams params = new RequestParams();
					params.putInt("p1", userData.user.id);
					params.putInt("p2", UserSession.getInstance().getUserId());
					request.request("/v1/chat/create", params, this, null);
				}
				else
				{
					Intent intent = new Intent(this, ChatLoverActivity.class);
					intent.putExtra("userid", userData.user.id);
					intent.putExtra("nickname", userData.user.nickname);
					intent.putExtra("chat_id", chatId);
					intent.putExtra("avatar", userData.user.avatar);
					intent.putExtra("vavatar", userData.user.vavatar);
					long roomId = LoverRoomTable.getInstance().getRoomIdByUserId(this, userId);
					intent.putExtra("roomid", roomId);
					startActivity(intent);
				}
			}
			break;
			
		case R.id.item_avatar:
			if(userData!=null)
			{
				// The image browser gets a one-item list holding only the avatar, opened at
				// position 0 with deletion disabled.
				ArrayList<String> images = new ArrayList<String>();
				images.add(userData.user.avatar);
				Intent intent2 = new Intent(this, ImageBrowserActivity.class);
				intent2.putStringArrayListExtra("images", images);
				intent2.putExtra("position", 0);
				intent2.putExtra("isdel", false);
				startActivity(intent2);
			}
	         
			break;
			
		case R.id.item_reward:
		case R.id.item_reward_layout:
			if(userData!=null)
			{
				new RewardDialog(this).show(5, userData.user, 0);
			}
			break;
			
		case R.id.item_follow:
			if(userData!=null)
			{
				final ApiRequest<BaseBean> request = new FollowCallback(this, this);
				RequestParams params = new RequestParams();
				// follow_relation 0 or 1 sends action 1 and any other value sends action 0; for
				// example, follow_relation 2 gives action 0.
				params.putInt("action", (userData.user.follow_relation ==0 || userData.user.follow_relation ==1) ? 1 : 0);
				params.putInt("type", 0);
				params.putInt("other_id", userId);
				request.request("/v1/relations/store", params, this, null);
			}
			break;
			
		case R.id.item_user_layout:
			if(userData!=null)
			{
				Intent intent = new Intent(this, UserDetailsActivity.class);
				intent.putExtra("data", userData);
				// Started for a result so that edits come back through onActivityResult under
				// REQUEST_CODE_USER_DATA.
				startActivityForResult(intent, REQUEST_CODE_USER_DATA);
			}
			break;
			
		case R.id.item_wish1:
			if(userData!=null)
			{
				Intent intent = new Intent(this, MyWishActivity.class);
				intent.putExtra("userid", userId);
				startActivity(intent);
			}
			break;
			
		case R.id.item_wish2:
			if(userData!=null)
			{
				Intent intent = new Intent(this, WishDetailsActivity.class);
				// Opens the wish detail for the dream attached to the loaded profile.
				intent.putExtra("postid", userData.dream.id);
				startActivity(intent);
			}
			break;
			
		case R.id.item_photo_layout:
			if(userData!=null)
			{
				Intent intent = new Intent(this, MyPhotosActivity.class);
				intent.putExtra("userid", userData.user.id);
				intent.putExtra("avatar" ,userData.user.avatar);
				intent.putExtra("vavatar" ,userData.user.vavatar);
				intent.putExtra("gender" ,userData.user.gender);
				intent.putExtra("post_bg" ,userData.user.post_bg);
				// The user's declaration is passed under the key "love_declaration".
				intent.putExtra("love_declaration" ,userData.user.declaration);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The argument is sent as "content", while "type" is fixed at 3 and complain_id is the viewed
	 * user. The method is package-visible, so other classes in this package can call it.
	 */
	void reportUser(int type) {
		ApiRequest<BaseBean> request = new ReportCallback(this, this);
		
		RequestParams params = new RequestParams();
		params.putInt("type", 3);
		params.putInt("content", type);
		params.putInt("complain_id", userId);
		
		request.request("/v1/feedback/create", params, this, "举报中...");
	}

	@Override
	public void onRefresh(AbsListView view) {
		// A refresh re-requests the profile through loadUserInfo. It does not call loadPhotos.
		loadUserInfo();
	}
}
