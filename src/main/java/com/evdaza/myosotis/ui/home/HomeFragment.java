/*
 * Shows the home tab: an action bar, and a list whose header holds the signed-in user's profile,
 * counters, badges and shortcuts to other screens. onActivityCreated builds the header, attaches
 * it and a FollowingListAdapter to the child list fragment, and fills the header from UserSession.
 * It then requests the user profile, which UserShowLoader writes back into this fragment and the
 * session. Clicks on header rows open the matching activities. HomeEvent messages on the default
 * EventBus, which the fragment joins in onActivityCreated and leaves in onDestroy, trigger reloads
 * of the balance, unread counts and push extras, or copy pushed user updates into the session and
 * the header.
 */
package com.evdaza.myosotis.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.WebviewActivity;
import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.PushUserUpdate;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.model.UserShow;
import com.evdaza.myosotis.ui.chat.ChatActivity;
import com.evdaza.myosotis.ui.find.FollowActivity;
import com.evdaza.myosotis.ui.find.FriendsCircleActivity;
import com.evdaza.myosotis.ui.find.SystemArticlesActivity;
import com.evdaza.myosotis.ui.usercenter.LoveLetterActivity;
import com.evdaza.myosotis.ui.usercenter.MyLoveTreeActivity;
import com.evdaza.myosotis.ui.usercenter.RewardListActivity;
import com.evdaza.myosotis.ui.usercenter.SettingsActivity;
import com.evdaza.myosotis.ui.usercenter.UpdateDataActivity;
import com.evdaza.myosotis.ui.usercenter.VisitorsActivity;
import com.evdaza.myosotis.ui.wish.MyBalanceActivity;
import com.evdaza.myosotis.ui.wish.MyWishActivity;
import com.evdaza.myosotis.widget.BadgeView;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.GXNetworkImageView;
import com.evdaza.myosotis.widget.LoadMoreListener;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeFragment extends BaseFragment implements View.OnClickListener, LoadMoreListener {
    /**
     * Request code that links the profile edit screen started in onClick to the branch in
     * onActivityResult that reads its result.
     */
    private static int editRequestCode = 10014;
	private GXAvatar homeAvatar;
	private TextView followingText;
	private TextView declarationText;

	private TextView nicknameText;
	private TextView rewardText;
	private ImageView newLetterView;
	private ImageView newRewardView;
	private ImageView newBalanceView;

    private View rootView;
	BadgeView  newMsgBadge;
	private BadgeView newLetterBadge;
    private BadgeView newLoverApplyBadge;
	private View headerView;
	/**
	 * Profile data from the server, set by UserShowLoader on success, by onActivityResult after an
	 * edit and by event 101; it is passed to the edit screen as the "data" extra.
	 */
	UserShow.UserShowData userShowData;
	 /**
	  * Child list fragment whose list view shows the header; UserShowLoader reaches into it to
	  * stop the refresh indicator.
	  */
	 GXListFragment listFragment;
	FrameLayout newPostLayout;
	/**
	 * Opened in onActivityCreated and used only when a pushed user update arrives as a type 0
	 * event.
	 */
	private SharedPreferences userPrefs;
    private BadgeView newMessageBadge;

	TextView moneyText;

	GXAvatar headerAvatar;



	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root attributes are not resolved against the
		// container.
		rootView=inflater.inflate(R.layout.layout_home_tab, null, false);
        // INVISIBLE rather than GONE keeps the search button's space in the action bar.
        rootView.findViewById(R.id.actionbar_search).setVisibility(View.INVISIBLE);

        rootView.findViewById(R.id.actionbar_right_text).setOnClickListener(this);
		((TextView)rootView.findViewById(R.id.actionbar_title)).setText("勿忘我");
		((TextView)rootView.findViewById(R.id.actionbar_right_text)).setText("设置");
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//注册消息接收器
		EventBus.getDefault().register(this);
		// The layout must contain a GXListFragment with this tag, because every line below
		// dereferences the result.
		listFragment=(GXListFragment) getChildFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
		listFragment.setListShown(false);
        // The header is added before setAdapter, which older ListView versions require for headers
        // to appear.
        listFragment.getListView().addHeaderView(createHeaderView(), null, true);
		listFragment.getListView().setAdapter(new FollowingListAdapter(this, getActivity()));
		listFragment.setListShown(true);
		listFragment.setLoadMoreListener(this);

		// Unread counts and push extras are loaded here and again by refreshUserInfo further down.
		loadUnreadCounts();
		loadPushExtra();

		userPrefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

        headerView.findViewById(R.id.circle_friends_layout).setOnClickListener(this);

        headerView.findViewById(R.id.watering_layout).setOnClickListener(this);
        headerView.findViewById(R.id.hurriedly_layout).setOnClickListener(this);
			// Activity info from the session decides whether the activity row is shown; its title,
			// icon and click listener are set only when it is visible.
			boolean isHidden = UserSession.getInstance().getActInfo().is_hidden;
        headerView.findViewById(R.id.act_layout).setVisibility(isHidden?View.GONE:View.VISIBLE);
            if (!isHidden) {
                ( (TextView)headerView.findViewById(R.id.act_title)).setText(UserSession.getInstance().getActInfo().getTitle());
                ((GXNetworkImageView)headerView.findViewById(R.id.act_icon)).setImageUrl(UserSession.getInstance().getActInfo().getIcon());
                headerView.findViewById(R.id.act_layout).setOnClickListener(this);
            }
        // newPostLayout and headerAvatar were filled by createHeaderView above, so this must stay
        // after the addHeaderView call.
        newPostLayout.setOnClickListener(this);
		headerAvatar.setOnClickListener(this);


		refreshUserInfo();

		// 显示昵称，头像
		nicknameText.setText(UserSession.getInstance().getUser().getNickname());
		homeAvatar.bindRound(UserSession.getInstance().getUser().getAvatar(),
				UserSession.getInstance().getUser().getGender(), UserSession.getInstance().getUser().id, UserSession.getInstance().getUser().getNickname(),UserSession.getInstance().getUser().accessory,UserSession.getInstance().getUser().tree_level);

		// The prefix has four characters before the currency sign, so the colour span starting at
		// index 4 covers the sign and the amount; a balance of 12.5 formats as "12.50" and 0.5 as
		// "0.50".
		SpannableString sp = new SpannableString("零钱  ￥"+ new DecimalFormat("#0.00").format(UserSession.getInstance().getUser().getBalance()));
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF983E")), 4, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		moneyText.setText(sp);

		// 显示签名
		declarationText.setText("                  " + UserSession.getInstance().getUser().declaration);
        // TextUtils.isEmpty treats null and "" alike, so a missing declaration hides the whole
        // declaration row.
        headerView.findViewById(R.id.item_declaration_layout).setVisibility(TextUtils.isEmpty(UserSession.getInstance().getUser().declaration) ? View.GONE:View.VISIBLE);

		DateFormat dateFmt = new SimpleDateFormat("MMM.dd",
				Locale.US);
		String time = dateFmt.format(new Date(System.currentTimeMillis()));
		String[] times = time.split("\\.");
		SpannableString ss = new  SpannableString(time);
		ss.setSpan(new AbsoluteSizeSpan((int) (getResources().getDimension(R.dimen.font_h2))),    0, times[0].length()   , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The profile request runs last; its response updates userShowData and the session but
        // does not redraw the header.
        loadUserShow();
    }

    /**
     * Inflates the list header, caches its views in fields and registers this fragment as click
     * listener for its rows. It must run before refreshUserInfo, bindUserData or any click wiring
     * in onActivityCreated, since those use the fields it sets.
     */
    private View createHeaderView() {
        headerView=View.inflate(getActivity(), R.layout.fragment_find_layout, null);
        newLoverApplyBadge=(BadgeView)headerView.findViewById(R.id.new_lover_apply);
        newMsgBadge=(BadgeView)headerView.findViewById(R.id.new_msg);
        newLetterBadge=(BadgeView)headerView.findViewById(R.id.new_love_letter);
        newMessageBadge=(BadgeView)headerView.findViewById(R.id.item_new_message);
        newPostLayout=(FrameLayout)headerView.findViewById(R.id.item_new_post_layout);
        headerAvatar=(GXAvatar)headerView.findViewById(R.id.item_avatar);
        newLetterView=(ImageView)headerView.findViewById(R.id.new_lover_letter_view);
        nicknameText = (TextView)headerView.findViewById(R.id.item_nickname);
		declarationText  = (TextView)headerView.findViewById(R.id.item_declaration);
		followingText  = (TextView)headerView.findViewById(R.id.item_following);
		rewardText  = (TextView)headerView.findViewById(R.id.item_reward);
        moneyText = (TextView)headerView.findViewById(R.id.item_money);
        newRewardView = (ImageView)headerView.findViewById(R.id.item_new_reward);
        newBalanceView=(ImageView)headerView.findViewById(R.id.new_balances_view);
		homeAvatar = (GXAvatar)headerView.findViewById(R.id.home_head_avatar);

        headerView.findViewById(R.id.item_update).setOnClickListener(this);
        headerView.findViewById(R.id.item_reward_layout).setOnClickListener(this);
        headerView.findViewById(R.id.lover_apply_layout).setOnClickListener(this);
        headerView.findViewById(R.id.love_letter_layout).setOnClickListener(this);
        headerView.findViewById(R.id.gift_layout).setOnClickListener(this);
        headerView.findViewById(R.id.balances_layout).setOnClickListener(this);
        headerView.findViewById(R.id.love_tree_layout).setOnClickListener(this);
        headerView.findViewById(R.id.message_layout).setOnClickListener(this);
        headerView.findViewById(R.id.item_follow_me_layout).setOnClickListener(this);

        return headerView;
    }

    /**
     * Used on first load and on pull-to-refresh; UserShowLoader clears the refresh indicator
     * whether the request succeeds or fails.
     */
    private void loadUserShow() {
		UserShowLoader loader=new UserShowLoader(this,getActivity());
		loader.request("/v1/users/show", new RequestParams());
	}

	/**
	 * Redraws the header counters from the session user and then starts the unread count, push
	 * extra and, when needed, balance loads. It is called at startup and after push updates in
	 * onEventMainThread.
	 */
	private void refreshUserInfo() {


        // The money text is rebuilt here so balance changes from a push update reach the header.
        SpannableString sp = new SpannableString("零钱  ￥"+ new DecimalFormat("#0.00").format(UserSession.getInstance().getUser().getBalance()));
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF983E")), 4, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyText.setText(sp);

        followingText.setText(String.valueOf(UserSession.getInstance().getUser().following));

        // A small marker shows when new_balance or new_support is positive; INVISIBLE keeps its
        // layout space.
        newBalanceView.setVisibility(UserSession.getInstance().getUser().new_balance>0?View.VISIBLE:View.INVISIBLE);
        newRewardView.setVisibility(UserSession.getInstance().getUser().new_support > 0 ? View.VISIBLE : View.INVISIBLE);
        rewardText.setText(String.valueOf(UserSession.getInstance().getUser().support));

        // Available letters take priority: with 3 available the badge shows 3 and the letter icon
        // is hidden. With 0 the badge is cleared and the icon shows only when letter_status is 1.
        if(UserSession.getInstance().getUser().available_letter_num>0){
            newLetterBadge.setBadge(UserSession.getInstance().getUser().available_letter_num);
            newLetterView.setVisibility(View.GONE);
        }else{
            newLetterBadge.setBadge(0);
            newLetterView.setVisibility(UserSession.getInstance().getUser().letter_status == 1 ? View.VISIBLE : View.GONE);
        }
        newLoverApplyBadge.setBadge(UserSession.getInstance().getNewLoverApplies());

		loadUnreadCounts();
		loadPushExtra();

		// The balance is fetched from the server only when the session reports a new balance.
		if(UserSession.getInstance().getUser().new_balance>0){
			loadBalance();
		}
	}

	/**
	 * Fetches the balance through BalanceCallback; called from refreshUserInfo and for event type
	 * 115.
	 */
	private void loadBalance() {
		BalanceCallback callback=new BalanceCallback(this, getActivity());
		callback.request("/v1/users/balance", new RequestParams());
	}

	@Override
	public void onClick(View v) {
		// Each case opens the screen for one header row or action bar button; ids without a case
		// are ignored.
		switch (v.getId()) {
			case R.id.actionbar_right_text: //进入设置
				startActivity(new Intent(getActivity(), SettingsActivity.class));
				break;
            case R.id.lover_apply_layout:

                       // The lover apply row does not open a screen directly; it asks the server
                       // for the check-times endpoint and leaves the next step to
                       // LoverRedirectCallback.
                       LoverRedirectCallback callback =new LoverRedirectCallback(this, getActivity());
                       callback.request("/v1/lover_applies/checktimes");
                break;
            //好友圈
			case R.id.circle_friends_layout:
			case R.id.item_avatar:
			case R.id.item_new_post_layout:
                // When a friends circle message is stored, its rows (type 4, sub_type 4003) are
                // deleted and a type 108 event with arg1 4003 is posted. onEventMainThread then
                // reloads the push extras, clearing the new-post state before the circle screen
                // opens.
                if(!TextUtils.isEmpty(MessageTable.getInstance().getFriendsCircleMessage(getActivity()).trim())){
                    getActivity().getContentResolver().delete(MessageTable.getInstance().getUri(100,0), "type=? and sub_type =?",new String[]{ String.valueOf(4),String.valueOf(4003)});
                    HomeEvent event = new HomeEvent();
                    event.type=108;
                    event.arg1=4003;
                    EventBus.getDefault().post(event);
                }
				startActivity(new Intent(getActivity(), FriendsCircleActivity.class));
				break;
            //用户资料
			case R.id.item_update:
				Intent intent = new Intent(getActivity(), UpdateDataActivity.class);
				// The current profile goes to the edit screen; the edited copy comes back through
				// onActivityResult under editRequestCode.
				intent.putExtra("data", userShowData);
				startActivityForResult(intent, editRequestCode);
				break;
			case R.id.item_follow_me_layout:
				startActivity(new Intent(getActivity(), FollowActivity.class));
				break;
			case R.id.item_reward_layout:
				// Opening the rewards list clears both new-reward counters in the session, hides
				// the marker at once and posts event 104.
				if (UserSession.getInstance().getUser() != null) {
					startActivity(new Intent(getActivity(), RewardListActivity.class));
					UserSession.getInstance().getUser().setNew_reward(0);
					UserSession.getInstance().getUser().setNew_support(0);
                    newRewardView.setVisibility(View.INVISIBLE);
					postRewardViewed();
				}
				break;
			//零钱
			case R.id.balances_layout:
				startActivity(new Intent(getActivity(), MyBalanceActivity.class));
			break;
			//消息
			case R.id.message_layout:
                startActivity(new Intent(getActivity(),ChatActivity.class));
            break;
            //礼物
			case R.id.gift_layout:
				startActivity(new Intent(getActivity(), MyWishActivity.class));
			break;
            //情书
			case R.id.love_letter_layout:
                startActivity(new Intent(getActivity(),LoveLetterActivity.class));
                break;
            //爱情树
			case R.id.love_tree_layout:
				if (UserSession.getInstance().getUser() != null) {
                    Intent intent1 = new Intent(getActivity(),
                            MyLoveTreeActivity.class);
                    // The session's new_letters count is handed to the love tree screen as
                    // "count".
                    intent1.putExtra("count", UserSession.getInstance().getUser()
                            .new_letters);
                startActivity(intent1);
				}
                break;
            //浇水
			case R.id.watering_layout:
				Intent intent2 = new Intent(getActivity(), VisitorsActivity.class);
				// The visitors screen is opened with request_type 2 and type 1.
				intent2.putExtra("request_type", 2);
				intent2.putExtra("type", 1);
				startActivity(intent2);
				break;
            //火速围观
			case R.id.hurriedly_layout:
				startActivity(new Intent(getActivity(), SystemArticlesActivity.class));
					break;
			//活动列表
			case R.id.act_layout:
				// Reuses the intent variable declared in the item_update case, which stays in
				// scope for the rest of the switch block.
				intent = new Intent(getActivity(),WebviewActivity.class);
				intent.putExtra("args_url",UserSession.getInstance().getActInfo().getUrl());
				startActivity(intent);
				break;
		}
	}

	/**
	 * Posts a type 104 HomeEvent on the default EventBus after the reward counters have been
	 * cleared.
	 */
	private void postRewardViewed() {
        HomeEvent que=new  HomeEvent();
		que.type=104;
		EventBus.getDefault().post(que);
	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread, so view updates here are
	 * allowed. Type 115 reloads the balance. Type 108 reloads unread counts for arg1 4001 or 4002
	 * and push extras for 4003. Every other type goes to the nested checks below.
	 */
	public void onEventMainThread(HomeEvent event) {
		if (event.type==115){
			loadBalance();
		}else if(event.type == 108){
			if(event.arg1==4001||event.arg1==4002){
		loadUnreadCounts();
		}
			//好友圈
			else if(event.arg1==4003){
				loadPushExtra();
			}
	}else{
		if (event.type == 0) {
			// A type 0 event without text only redraws from the session; with text it carries a
			// JSON user update to apply first.
			if(TextUtils.isEmpty(event.text)){
				refreshUserInfo();
			}else{
				PushUserUpdate.UserUpdateBody body = new com.google.gson.Gson().fromJson(event.text,
						PushUserUpdate.UserUpdateBody.class);
				User user = UserSession.getInstance().getUser();
				UserSession.getInstance().setNewLoverApplies(body.new_lover_applies);
				// Letter counters are also saved in preferences under keys prefixed by the user
				// id, so user 42 gets "42available_letter_num". These writes happen even when the
				// session user is null.
				userPrefs.edit()
						.putInt(
								UserSession.getInstance().getUserId()
										+ "available_letter_num",
								body.available_letter_num).commit();
				userPrefs.edit()
						.putInt(
								UserSession.getInstance().getUserId()
										+ "letter_status",
								body.letter_status).commit();
				// The pushed values are copied into the session user and the header is redrawn
				// only when a user is present.
				if (user != null) {
					user.setNew_followers(body.new_followers);
					user.setNew_letters(body.new_letters);
					user.setNew_visitors(body.new_visitors);
					user.setNew_reward(body.new_reward);
					user.setNew_support(body.new_support);
					user.setFollowers(body.followers);
					user.setVisitors(body.visitors);
					user.setReward(body.reward);
					user.setSupport(body.support);
					user.setNew_balance(body.new_balance);
					user.setTree_level(body.tree_level);
					user.setAvailable_letter_num(body.available_letter_num);
					user.setLetter_status(body.letter_status);
					user.setBalance(body.balance);
					refreshUserInfo();
				}
			}
		} else if (event.type == 11) {
			// flag true counts a new follow and false an unfollow. The stored count can go below
			// zero, but the text is clamped, so following 0 followed by an unfollow is stored as
			// -1 and shown as 0.
			if(event.flag) {
				UserSession.getInstance().getUser().setFollowing(UserSession.getInstance().getUser().getFollowing()+1);
			}else{
				UserSession.getInstance().getUser().setFollowing(UserSession.getInstance().getUser().getFollowing()-1);
			}
			followingText.setText(String.valueOf(UserSession.getInstance().getUser().following < 0 ? 0 : UserSession.getInstance().getUser().following));
		}else if(event.type==101){
            // Type 101 takes the profile already stored in the session and applies it to the
            // header.
            userShowData=UserSession.getInstance().getUserShowData();
            bindUserData();
        }else if(event.type==103){
            // Type 103 sets the letter badge from new_letters; type 107 rebinds the header avatar
            // from the session.
            newLetterBadge.setBadge(UserSession.getInstance().getUser().new_letters);
        }else if(event.type==107){
            homeAvatar.bindDefault(UserSession.getInstance().getUser().avatar,
                    UserSession.getInstance().getUser().gender, UserSession.getInstance().getUserId(), UserSession.getInstance().getNickname(),UserSession.getInstance().getUser().accessory);
        }
	}
    }

	/**
	 * Each call starts a new UnreadBadgeTask bound to this fragment.
	 */
	private void loadUnreadCounts() {
		new UnreadBadgeTask(this).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Activity ctx = getActivity();

		// Cancelled or failed results are ignored, leaving the current profile unchanged.
		if (resultCode != ctx.RESULT_OK) {
			return;
		}
		if (requestCode == editRequestCode) { // 编辑用户资料
			userShowData = (UserShow.UserShowData) data.getSerializableExtra("data");
            UserSession.getInstance().setUserShowData(userShowData);
            // The header is rebound only when the edit screen returned profile data.
            if(userShowData!=null){
                bindUserData();
            }
		}
	}

    /**
     * Copies age, avatar, nickname, gender and love_status from userShowData.user into the session
     * user, then redraws the nickname and avatar. Both userShowData and its user must be non-null.
     */
    private void bindUserData() {
        UserSession.getInstance().getUser().setAge(userShowData.user.age);
        UserSession.getInstance().getUser().setAvatar(userShowData.user.avatar);
        UserSession.getInstance().getUser().setNickname(userShowData.user.nickname);
        UserSession.getInstance().getUser().setGender(userShowData.user.gender);
        UserSession.getInstance().getUser().setLove_status(userShowData.user.love_status);
        nicknameText.setText(UserSession.getInstance().getNickname());
        homeAvatar.bindDefault(UserSession.getInstance().getUser().avatar,
                UserSession.getInstance().getUser().gender, UserSession.getInstance().getUserId(),UserSession.getInstance().getNickname(),UserSession.getInstance().getUser().accessory);


    }

    /**
     * Each call starts a new PushExtraLoadTask bound to this fragment.
     */
    private void loadPushExtra() {
		new PushExtraLoadTask(this).execute();
	}

	@Override
	public void onDestroy() {
		// Unregistering pairs with the register call in onActivityCreated; without it the bus
		// keeps a reference to this fragment and keeps delivering events to it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}



    /**
     * Pull-to-refresh only re-requests the profile; UserShowLoader ends the refresh animation.
     */
    @Override
    public void onRefresh(AbsListView view) {
        loadUserShow();
    }


}
