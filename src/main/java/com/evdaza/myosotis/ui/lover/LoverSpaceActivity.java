/*
 * Shows the shared space for the current user and one partner: a header with both avatars, a
 * progress bar with a time popup and a new-message hint, above a paged list of the room's posts.
 * initData reads the room and partner from the launch Intent, clears pending post notices, builds
 * the header and list, and then requests room info. Posts, tips and comments are written into
 * postsAdapter by callback classes and by onActivityResult. HomeEvent broadcasts, received between
 * register in initData and unregister in onDestroy, update the hint, the top banner and individual
 * posts.
 */
package com.evdaza.myosotis.ui.lover;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.model.LoverRoominfo.LoverRoominfoData;
import com.evdaza.myosotis.model.PostsLike;
import com.evdaza.myosotis.model.PostsList;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.PushPostEvent.PostExtra;
import com.evdaza.myosotis.model.Randompostsample;
import com.evdaza.myosotis.ui.chat.ChatBarType;
import com.evdaza.myosotis.ui.chat.ChatToolFragment;
import com.evdaza.myosotis.ui.chat.ChatToolListener;
import com.evdaza.myosotis.ui.find.CreatePostVideoActivity;
import com.evdaza.myosotis.ui.find.CreatePostsImageActivity;
import com.evdaza.myosotis.ui.find.CreatePostsTextActivity;
import com.evdaza.myosotis.ui.find.CreatePostsVoiceActivity;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;
import com.evdaza.myosotis.ui.usercenter.WriteLoveLetterActivity;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

@SuppressLint({ "InflateParams", "ClickableViewAccessibility", "HandlerLeak" })
public class LoverSpaceActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ChatToolListener,
        LoadMoreListener
{
	private TextView timeText;
	int progress = 0;
	ProgressBar progressBar;
	private PopupWindow timePopup;
	private ImageView progressIcon;
	// Milliseconds left, read from the "time" extra; a value of zero or less makes the time popup
	// show its ended text.
	long remainingTime;
	long roomId;
	private String partnerAvatar;
    private String vAvatar;
	private String nickname;
	private String address;
	private int age;
	private int gender;
	int partnerUserId;
	private GXAvatar newMsgAvatar;
	private TextView newMsgText;
	GXListFragment listFragment;
	BaseListAdapter<PostsListData> postsAdapter;
	LinearLayout friendsCircleLayout;
	ChatToolFragment chatToolFragment;
	PostsListComments replyComments;
	// Adapter index of the post that the next sent comment is attached to.
	int commentPosition = 0;
	LoverRoominfoData roomInfo;
	private TextView topMessageView;
	private GXAvatar meAvatar;
	private GXAvatar otherAvatar;
	private LinearLayout postMsgLayout;
	// Adapter index of a placeholder item, removed when request 23 returns RESULT_OK.
	int pendingPosition;
	// Offset sent by loadPosts when it is not refreshing.
	int listOffset;
	ImageView loverHouse;
	Dialog dialog;
	private int loveStatus;
	private boolean shouldReload = true;
	// 24 * 60 * 60 * 1000 = 86,400,000 ms; kept only when the Intent has no "sum_time" extra.
	long sumTime = 24 * 60 * 60 * 1000;

    // Field initializers run before initData, so this listener and the handler below already exist
    // when initData uses them.
    ListStateListener scrollListener = new SpaceScrollListener(this);

	@Override
	protected void initData() {
		// Missing extras fall back to 0 or null, so a room opened without an "id" extra uses room
		// id 0.
		super.initData();
		setContentView(R.layout.activity_loverspace);
		Intent intent = getIntent();
		if (intent != null) {
			remainingTime = intent.getLongExtra("time", 0);
			roomId = intent.getLongExtra("id", 0);
			partnerUserId = intent.getIntExtra("userid", 0);
			partnerAvatar = intent.getStringExtra("avatar");
            vAvatar = intent.getStringExtra("vavatar");
			nickname = intent.getStringExtra("nickname");
			age = intent.getIntExtra("age", 0);
			loveStatus = intent.getIntExtra("love_status", 0);
			gender = intent.getIntExtra("gender", 0);
			address = intent.getStringExtra("address");
			sumTime = intent.getLongExtra("sum_time", sumTime);
		}
		// Registered before the header exists; refreshNewMessageHint returns early while
		// postMsgLayout is still null.
		EventBus.getDefault().register(this);
		// Runs the clean-up only when the new-post count, notice count and event count together
		// are above zero.
		if ((LoverRoomTable.getInstance().getNewPostCount(this, String.valueOf(roomId))
				+ MessageTable.getInstance().getNoticeCount(this, roomId) + MessageTable
					.getInstance().getEventCount(this, roomId)) > 0) {
			// Clear the room's new-post flag and its post notifications
			ContentValues values = new ContentValues();
			values.put("new_post", Integer.valueOf(0));
			getContentResolver().update(
					LoverRoomTable.getInstance().getUri(1, 0), values,
					"room_id=?",
					new String[] { String.valueOf(roomId) });
			getContentResolver()
					.delete(MessageTable.getInstance().getUri(100, 0),
							"type=? and (sub_type =? or sub_type =? or sub_type =? or sub_type =?) and chat_id =?",
							new String[] { String.valueOf(7),
									String.valueOf(7007), String.valueOf(7003),
									String.valueOf(7005), String.valueOf(7006),
									String.valueOf(roomId) });
			// Tells other HomeEvent subscribers that the room's counts changed.
			HomeEvent hevent = new HomeEvent();
			hevent.type = 7;
			EventBus.getDefault().post(hevent);
		}
		((TextView) findViewById(R.id.actionbar_title)).setText("我&"
				+ nickname);
		friendsCircleLayout = (LinearLayout) findViewById(R.id.friends_circle_layout);
		topMessageView = (TextView) findViewById(R.id.list_top_message);
		topMessageView.setOnClickListener(this);
		findViewById(R.id.actionbar_right_icon).setOnClickListener(this);
		roomInfo = new LoverRoominfoData();
		postsAdapter = new LoverPostsAdapter(this, this);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		// The list fragment is looked up by tag in the inflated layout, so setContentView has to
		// run first or this returns null.
		listFragment = (GXListFragment) getSupportFragmentManager().findFragmentByTag(
				getResources().getString(R.string.tag_list_fragment));
		listFragment.setLoadMoreListener(this);
		// The header is added before setAdapter; on older Android versions a ListView refuses
		// addHeaderView once it has an adapter. The header also becomes position 0, which
		// onItemClick subtracts.
		listFragment.getListView().addHeaderView(createHeadView(), null, false);
		listFragment.getListView().setClipToPadding(true);
		// Leaves 48 dp at the bottom of the list, and with clipToPadding items are not drawn into
		// it.
		listFragment.getListView().setPadding(0, 0, 0, CommonUtils.dpToPx(48.0F, this));
		listFragment.setAdapter(postsAdapter);
		listFragment.getListView().setOnItemClickListener(this);
		listFragment.getListView().setOnLoadMoreListener(null);
		// Message 1 reaches CountdownHandler2 after 500 ms.
		handler.sendMessageDelayed(handler.obtainMessage(1), 500);
		findViewById(R.id.lover_post_image).setOnClickListener(this);
		findViewById(R.id.lover_post_voice).setOnClickListener(this);
		findViewById(R.id.lover_post_text).setOnClickListener(this);
		findViewById(R.id.post_video_view).setOnClickListener(this);
		listFragment.getListView().setOnTouchListener(new LoverTouchListener(this));
		Bundle args = new Bundle();
		// The chat tool bar is created with the NOVOICEMORE bar type; it is only used for comments
		// here and stays hidden until a comment or reply is started.
		args.putInt("bar_type", ChatBarType.NOVOICEMORE.ordinal());
		chatToolFragment = (ChatToolFragment) showFragment(this,
				ChatToolFragment.class.getName(), args, "chat_tool",
				R.id.friends_circle_chattool);
		chatToolFragment.setChatToolListener(this);
		friendsCircleLayout.setVisibility(View.GONE);
		// Posts are not requested here; the page starts from the room-info request.
		loadRoomInfo();
	}

	// Requests a random sample of type 2; position is handed to the callback so its result can be
	// applied to that list slot.
	void loadSamplePosts(int position) {
		ApiRequest<Randompostsample> request = new RandomPostCallback(this, this, position);
		RequestParams params = new RequestParams();
		params.putInt("type", 2);
		request.request("/v1/lover_posts/randompostsample", params, this, null);
	}

	private void loadRoomInfo() {
		ApiRequest<LoverRoominfo> request = new RoomInfoCallback2(this, this);
		RequestParams params = new RequestParams();
		params.putLong("id", roomId);
		request.request("/v1/lover_rooms/roominfo", params);
	}

	// A refresh always asks for offset 0; otherwise it continues from listOffset, e.g. listOffset
	// 40 with limit 20 asks for the next 20 posts after the first 40.
	void loadPosts(boolean isRefresh) {
		ApiRequest<PostsList> request = new PostsListCallback(this, this, isRefresh);
		RequestParams params = new RequestParams();
		params.putInt("offset", isRefresh ? 0 : listOffset);
		params.putInt("limit", 20);
		params.putLong("lover_room_id", roomId);
		request.request("/v1/lover_posts/list", params);
	}

	// Same endpoint as loadSamplePosts but type 1; the truth button passes -1 as the position.
	void loadTruthPosts(int position) {
		ApiRequest<Randompostsample> request = new RandomTruthCallback(this, this, position);
		RequestParams params = new RequestParams();
		params.putInt("type", 1);
		request.request("/v1/lover_posts/randompostsample", params, this, null);
	}

	final void openMessageList() {
		// Unread state is cleared and broadcast before opening the message list, and only when
		// there is something unread.
		if (LoverRoomTable.getInstance().getUnreadCount(this, String.valueOf(roomId)) > 0) {
			LoverRoomTable.getInstance().clearUnread(this, String.valueOf(roomId));
			HomeEvent event = new HomeEvent();
			event.type = 7;
			EventBus.getDefault().post(event);
		}
		Intent intent = new Intent(this, LoverPostMessageActivity.class);
		intent.putExtra("id", roomId);
		startActivity(intent);
	}

	// Nothing is added when roomInfo.status is 1. Each tip is a synthetic post of type 8 inserted
	// at index 0, so the second tip ends up above the first.
	final void addTips() {
		if (roomInfo.status != 1) {
			if (roomInfo.tip_display == 1) {
				PostsListData post = new PostsListData();
				post.type = 8;
				post.text = "恭喜!--你们的爱情小屋已经达到顶级,如果双方都愿意,即可将恋爱延长至永久!";
				postsAdapter.addItem(0, post);
			}
			// && binds tighter than ||, so the task tip requires status 0 while the greeting and
			// heart tips do not. For example, greeting 1, heart 1, task 0 and status 2 adds no
			// action tip.
			if (roomInfo.is_greeting == 0 || roomInfo.is_heart == 0
					|| roomInfo.is_task == 0 && roomInfo.status == 0) {
				PostsListData post = new PostsListData();
				post.type = 8;
				// Only one action tip is added, chosen in the order greeting, heart, task.
				if (roomInfo.is_greeting == 0) {
					post.text = "打招呼--先来和对方打个招呼吧!";
				} else if (roomInfo.is_heart == 0) {
					post.text = "发起真心话--一起来玩真心话,听听对方的真实想法.";
				} else if (roomInfo.is_task == 0) {
					post.text = "发起任务--想制造机会让对方为你做些什么?试试发起任务吧!";
				}
				postsAdapter.addItem(0, post);
			}
		}
	}

	// Besides building the header, this assigns progressBar, progressIcon, postMsgLayout and the
	// avatar views; refreshProgress and refreshNewMessageHint need them, so it has to run before
	// either is used.
	private View createHeadView() {
		View headView = View.inflate(this,
				R.layout.layout_lover_space_head, null);
		progressBar = (ProgressBar) headView.findViewById(R.id.progressbar);
		progressIcon = (ImageView) headView
				.findViewById(R.id.progressbar_icon);
		loverHouse = (ImageView) headView.findViewById(R.id.lover_house);
		progressIcon.setOnClickListener(this);
		meAvatar = (GXAvatar) headView.findViewById(R.id.item_avatar_me);
		otherAvatar = (GXAvatar) headView.findViewById(R.id.item_avatar_other);
		postMsgLayout = (LinearLayout) headView
				.findViewById(R.id.post_msg_layout);
		postMsgLayout.setBackgroundDrawable(CommonUtils.parseColorDrawable(
				"7f666666", 2));
		newMsgAvatar = (GXAvatar) headView.findViewById(R.id.item_avatar);
		newMsgText = (TextView) headView.findViewById(R.id.item_content);
		// Both header avatars use shape -1 with the round default background.
		meAvatar.setShape(-1);
		otherAvatar.setShape(-1);
		meAvatar.setBackgroundResource(R.drawable.avatar_default_round_color);
		otherAvatar.setBackgroundResource(R.drawable.avatar_default_round_color);
		headView.findViewById(R.id.lover_gift_view).setOnClickListener(this);
		headView.findViewById(R.id.lover_truth_view).setOnClickListener(this);
		headView.findViewById(R.id.lover_esoterica).setOnClickListener(this);
		headView.findViewById(R.id.lover_letter_view).setOnClickListener(this);
		meAvatar.bindDefault(UserSession.getInstance().getAvatar(),
				UserSession.getInstance().getGender(), UserSession.getInstance().getUserId(), UserSession
						.getInstance().getNickname(), null);
		otherAvatar.bindDefault(partnerAvatar, gender, partnerUserId,
				nickname, null);
		// Called last, once postMsgLayout, newMsgAvatar and newMsgText are assigned.
		refreshNewMessageHint();
		return headView;
	}

	private void refreshNewMessageHint() {
		if (postMsgLayout == null) {
			return;
		}
		// The latest post extra is JSON parsed with Gson into PostExtra; the sender avatar is only
		// rebound when that JSON is present.
		if (!TextUtils.isEmpty(MessageTable.getInstance().getLatestPostExtra(this))) {
			PostExtra extra = new Gson().fromJson(
					MessageTable.getInstance().getLatestPostExtra(this),
					PostExtra.class);
			newMsgAvatar.bind(extra.sender_avatar, extra.gender, null);
		}
		int amount = MessageTable.getInstance().getNewMessageCount(this, roomId);
		newMsgText.setText(amount + "条新消息");
		// The hint shows only for a count above zero; its click listener is set again on every
		// call.
		postMsgLayout.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
		postMsgLayout.setOnClickListener(new SpaceRefreshClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		// The options depend on room state: status 1 gives two options, delay_button_status 1
		// gives three, and any other state gives two. Each menu gets its own listener class
		// because the option indexes differ.
		case R.id.actionbar_right_icon:
			if (roomInfo.status == 1) {
				CharSequence[] options = { "消息列表", "申请恋人" };
				Dialog dialog = new AlertDialog.Builder(this)
						.setItems(options, new SpaceOptionsDialogListener(this)).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			} else if (roomInfo.delay_button_status == 1) {
				CharSequence[] options = { "消息列表", "申请延长", "终止恋爱" };
				Dialog dialog = new AlertDialog.Builder(this)
						.setItems(options, new SpaceThreeOptionsDialogListener(this)).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			} else {
				CharSequence[] options = { "消息列表", "终止恋爱" };
				Dialog dialog = new AlertDialog.Builder(this)
						.setItems(options, new SpaceConfirmDialogListener(this)).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
			break;
		case R.id.list_top_message:
			// Does the same clean-up as initData, but the event carries arg1 7003, so
			// onEventMainThread recounts and updates topMessageView instead of the message hint.
			ContentValues values = new ContentValues();
			values.put("new_post", Integer.valueOf(0));
			getContentResolver().update(
					LoverRoomTable.getInstance().getUri(1, 0), values,
					"room_id=?",
					new String[] { String.valueOf(roomId) });
			getContentResolver()
					.delete(MessageTable.getInstance().getUri(100, 0),
							"type=? and (sub_type =? or sub_type =? or sub_type =? or sub_type =?) and chat_id =?",
							new String[] { String.valueOf(7),
									String.valueOf(7007), String.valueOf(7003),
									String.valueOf(7005), String.valueOf(7006),
									String.valueOf(roomId) });
			HomeEvent event = new HomeEvent();
			event.type = 7;
			event.arg1 = 7003;
			EventBus.getDefault().post(event);
			// Shows the pull-to-refresh spinner by hand while the room info reloads.
			listFragment.getRefreshLayout().setRefreshing(true);
			loadRoomInfo();
			break;
		case R.id.lover_post_image:
			// Every create-post screen gets type 2 and the room id, and all four use request code
			// 22, which onActivityResult handles.
			Intent view = new Intent(this, CreatePostsImageActivity.class);
			view.putExtra("type", 2);
			view.putExtra("id", roomId);
			startActivityForResult(view, 22);
			break;
		case R.id.lover_post_voice:
			Intent voice = new Intent(this, CreatePostsVoiceActivity.class);
			voice.putExtra("type", 2);
			voice.putExtra("id", roomId);
			startActivityForResult(voice, 22);
			break;
		case R.id.post_video_view:
			Intent videoIntent = new Intent(this, CreatePostVideoActivity.class);
			videoIntent.putExtra("type", 2);
			videoIntent.putExtra("id", roomId);
			startActivityForResult(videoIntent, 22);
			break;
		case R.id.lover_post_text:
			Intent text = new Intent(this, CreatePostsTextActivity.class);
			text.putExtra("type", 2);
			text.putExtra("id", roomId);
			startActivityForResult(text, 22);
			break;
		case R.id.lover_gift_view:
			GiftPostCallback giftCallback = new GiftPostCallback(this, this);
			giftCallback.request("/v1/posts/checkgift");
			break;
		case R.id.lover_truth_view:
			loadTruthPosts(-1);
			break;
		case R.id.lover_letter_view:
			Intent letter = new Intent(this, WriteLoveLetterActivity.class);
			letter.putExtra("nickname", nickname);
			letter.putExtra("userid", partnerUserId);
			startActivity(letter);
			break;
		case R.id.progressbar_icon:
			// The popup is built once and reused; its text is set again on each tap below because
			// remainingTime can change after creation.
			if (timePopup == null) {
				View contentView = View.inflate(this,
						R.layout.layout_lover_time_popup, null);
				timeText = (TextView) contentView.findViewById(R.id.item_time);
				timeText.setText(remainingTime <= 0 ? "已结束"
						: (LoverListFragment
								.formatRemainingTime(remainingTime)));
				timePopup = new PopupWindow(contentView,
						CommonUtils.dpToPx(60.0F, this),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				timePopup.setBackgroundDrawable(new ColorDrawable(
						android.graphics.Color.TRANSPARENT));
				timePopup.setFocusable(true);
				timePopup.setTouchable(true);
				timePopup.setOutsideTouchable(true);
			}
			if (timeText != null) {
				timeText.setText(remainingTime <= 0 ? "已结束"
						: (LoverListFragment
								.formatRemainingTime(remainingTime)));
			}
			if (!timePopup.isShowing()) {
				// Only shown when it is not already visible; the popup is focusable and
				// outside-touchable, so a tap outside dismisses it.
				timePopup.showAsDropDown(progressIcon, -40, 0);
			}
			break;
		case R.id.lover_esoterica:
			EsotericaCallback callback = new EsotericaCallback(this, this);
			callback.request("/v1/system/articlestype");
			break;
		default:
			break;
		}
	}

	// The confirmation is handed to the base activity as command 2, and StopRoomDialogListener
	// runs on the positive button.
	final void confirmEndLove() {
		DialogParams params = new DialogParams();
		params.setTitle("提示");
		params.setMessage("确认要终止恋爱吗?");
		params.setPositiveListener(new StopRoomDialogListener(this));
		sendCommandWithData(2, params);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes read a "post" extra from data, so a RESULT_OK reply has to carry it.
		if (resultCode == RESULT_OK) {
			if (requestCode == 22) {
				PostsListData post = (PostsListData) data
						.getSerializableExtra("post");
				postsAdapter.addItem(0, post);
			} else if (requestCode == 23) {
				// For request 23, the task flag is set before addTips runs, so the tips are
				// rebuilt without the task prompt.
				roomInfo.setIs_task(1);
				postsAdapter.removeItem(pendingPosition);
				PostsListData post = (PostsListData) data
						.getSerializableExtra("post");
				postsAdapter.addItem(0, post);
				addTips();
			}
		}
	}

	@Override
	public void onSend(ChatToolFragment fragment) {
		// The comment is shown locally first and then sent; the input is cleared afterwards so the
		// text is read before it is lost.
		addLocalComment(fragment.getInputText());
		chatToolFragment.clearInput();
	}

	// Adds the comment to the post at commentPosition before the server replies, using id 0 as a
	// placeholder. The post's comment count goes up by one and is_comment is set to 1. The new
	// comment's index is passed on: a post with 3 comments gets index 3.
	final void addLocalComment(String comment) {
		PostsListComments comments = new PostsListComments();
		comments.id = 0;
		comments.user_id = UserSession.getInstance().getUserId();
		comments.nickname = UserSession.getInstance().getNickname();
		// replyComments is set only by showCommentActions for another user's comment; otherwise
		// this is a top-level comment and the reply id sent is 0.
		if (replyComments != null) {
			comments.reply_user_id = replyComments.user_id;
			comments.reply_user_nickname = replyComments.nickname;
		}
		comments.text = comment;
		postsAdapter.getItem(commentPosition).getComments().add(comments);
		postsAdapter.getItem(commentPosition)
				.setComments_count(
						postsAdapter.getItem(commentPosition)
						.comments_count + 1);
		postsAdapter.getItem(commentPosition).setIs_comment(1);
		postsAdapter.notifyDataSetChanged();
		sendComment(
				comment,
				commentPosition,
				replyComments != null ? replyComments.id : 0,
				postsAdapter.getItem(commentPosition).getComments().size() - 1);
	}

	// position is the post's adapter index, and the parameter commentPosition, which hides the
	// field, is the comment's index within that post. CommentCallback gets both so it can find the
	// local comment later.
	private void sendComment(String text, int position, int reply_id,
			int commentPosition) {
		// The input bar is hidden as soon as the request starts, not when it completes.
		friendsCircleLayout.setVisibility(View.INVISIBLE);
		chatToolFragment.hideInputPanels();
		ApiRequest<CommentsCreate> request = new CommentCallback(this, this, commentPosition, position);
		RequestParams params = new RequestParams();
		params.putInt("post_id",
				postsAdapter.getItem(position).id);
		params.putInt("reply_comment_id", reply_id);
		params.put("text", text);
		request.request("/v1/lover_comments/create", params);
	}

	@Override
	public void onVoiceRecorded(ChatToolFragment fragment) {
	}

	void showTextActions(String text, int targetId) {
		// A targetId of zero or less allows copy only; a positive id adds a report option for that
		// target.
		CharSequence[] options = targetId <= 0 ? new CharSequence[] { "复制" }
				: new CharSequence[] { "复制", "举报" };
		Dialog dialog = new AlertDialog.Builder(this)
				.setItems(options, new PostMenuDialogListener(this, text, targetId)).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	void openUserCenter(PostsListData post) {
		Intent intent = new Intent(this, UserCenterActivity.class);
		intent.putExtra("userid", post.user.id);
		startActivity(intent);
	}

	// Sets the target post and clears any reply target, then scrolls to the item after 300 ms. The
	// scroll is scheduled even when chatToolFragment is null.
	void showCommentInput(final int position, final View itemView) {
		if (chatToolFragment != null) {
			commentPosition = position;
			replyComments = null;
			chatToolFragment.setInputHint("评论");
			friendsCircleLayout.setVisibility(View.VISIBLE);
		}
		friendsCircleLayout.postDelayed(new ScrollToViewRunnable2(this, itemView), 300);
	}

	void showCommentActions(final int position,
			final PostsListComments comments, final View itemView,
			final int commentPosition) {
		// For the user's own comment this offers copy and delete; for anyone else's it turns the
		// input into a reply addressed to that commenter.
		if (comments.user_id == UserSession.getInstance().getUserId()) {
			CharSequence[] options = { "复制", "删除" };
			Dialog dialog = new AlertDialog.Builder(this)
					.setItems(options, new CommentMenuDialogListener2(this,
							comments, position, commentPosition)).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else {
			if (chatToolFragment != null) {
				this.commentPosition = position;
				replyComments = comments;
				chatToolFragment.setInputHint("回复" + comments.nickname + ":");
				friendsCircleLayout.setVisibility(View.VISIBLE);
			}
			friendsCircleLayout.postDelayed(new ScrollToViewRunnable3(this, itemView), 300);
		}
	}

	final void reportContent(int complainId, int content, int type) {
		ApiRequest<BaseBean> request = new ReportCallback2(this, this);
		RequestParams params = new RequestParams();
		params.putInt("type", type);
		params.putInt("content", content);
		params.putInt("complain_id", complainId);
		// Unlike most requests here, this one passes a progress message while the report is sent.
		request.request("/v1/feedback/create", params, this, "举报中...");
	}

	void showPostActions(final int position, final int userId,
			final int postId) {
		// The author gets a delete confirmation; other users get a menu of three report reasons
		// for postId.
		if (userId == UserSession.getInstance().getUserId()) {
			DialogParams params = new DialogParams();
			params.setTitle("提示");
			params.setMessage("确定删除吗?");
			params.setPositiveListener(new DeletePostListener(this, position, postId));
			sendCommandWithData(2, params);
		} else {
			CharSequence[] options = { "色情暴力", "广告诈骗", "其他" };
			Dialog dialog = new AlertDialog.Builder(this)
					.setItems(options, new ChoiceDialogListener(this, postId)).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	void likePost(int postId) {
		ApiRequest<PostsLike> request = new LikeCallback(this, this);
		RequestParams params = new RequestParams();
		params.putInt("post_id", postId);
		request.request("/v1/lover_posts/like", params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		switch (parent.getId()) {
		case android.R.id.list:
			// Adapter positions include the header view, so with one header a list position of 1
			// maps to post index 0. The bounds check skips positions past the posts.
			int index = position - listFragment.getListView().getHeaderViewsCount();
			if (index < postsAdapter.getCount()) {
				PostsListData post = postsAdapter.getItem(index);
				// Only post types 0, 1, 2 and 6 open a details screen; tips of type 8 and other
				// types do nothing.
				if (post.type == 0 || post.type == 1
						|| post.type == 2 || post.type == 6) {
					Intent details = new Intent(this, LoverPostDetailsActivity.class);
					details.putExtra("postid", post.id);
					startActivity(details);
				}
			}
			break;
		case R.id.chat_gridview:
			// Emoji grid cells carry their text in the view tag; "del" deletes a character and any
			// other value is appended with smileys replaced.
			if (!TextUtils.isEmpty(itemView.getTag().toString())) {
				String unicode = (String) itemView.getTag();
				if (unicode.equals("del")) {
					chatToolFragment.sendDeleteKey();
				} else {
					chatToolFragment.appendText(SmileyManager
							.getInstance().replaceSmileys(unicode));
				}
			}
			break;
		default:
			break;
		}
	}

	Handler handler = new CountdownHandler2(this);

	// Moves the progress icon above the current progress, kept within the screen
	final void refreshProgress() {
		// The icon's left margin follows the progress percentage, minus half the icon width,
		// clamped to the screen. Example with a 1080 px screen and a 60 px icon: 50 gives
		// ceil(540) - 30 = 510; 100 gives 1050, capped to 1020; 0 gives -30, raised to 0.
		progressBar.setProgress(progress);
		int left = (int) Math.ceil(getResources().getDisplayMetrics().widthPixels
				/ 100.0f * progress) - progressIcon.getWidth() / 2;
		if (left >= getResources().getDisplayMetrics().widthPixels
				- progressIcon.getWidth()) {
			left = getResources().getDisplayMetrics().widthPixels
					- progressIcon.getWidth();
		}
		left = left < 0 ? 0 : left;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressIcon
				.getLayoutParams();
		params.leftMargin = left;
		progressIcon.setLayoutParams(params);
	}

	// Type 7 events with arg1 7003, 7006 or 7007 recount the top banner; other arg1 values refresh
	// the new-message hint. The banner update is skipped while topMessageView is null.
	public void onEventMainThread(HomeEvent event) {
		if (event.type == 7) {
			if (event.arg1 != 7003 && event.arg1 != 7006 && event.arg1 != 7007) {
				refreshNewMessageHint();
			} else if (topMessageView != null) {
				int amount = LoverRoomTable.getInstance().getNewPostCount(
						this,
						String.valueOf(roomId))
						+ MessageTable.getInstance().getNoticeCount(this, roomId)
						+ MessageTable.getInstance().getEventCount(this, roomId);
				topMessageView.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
			}
		} else if (event.type == 105) {
			// Type 105 removes the post whose id equals arg1 when flag is true and text is empty.
			// Otherwise text is parsed as a full post and replaces it. Only the first matching
			// post is changed.
			if (event.flag && TextUtils.isEmpty(event.text)) {
				for (int i = 0; i < postsAdapter.getCount(); ++i) {
					if (event.arg1 == postsAdapter.getItem(i).id) {
						postsAdapter.removeItem(i);
						break;
					}
				}
			} else {
				for (int i = 0; i < postsAdapter.getCount(); ++i) {
					if (event.arg1 == postsAdapter.getItem(i).id) {
						PostsListData post = new Gson().fromJson(event.text,
								PostsListData.class);
						postsAdapter.getItems().set(i, post);
						postsAdapter.notifyChanged();
						break;
					}
				}
			}
		}
	}

	@Override
	public void onRefresh(AbsListView view) {
		// A refresh reloads the room info rather than fetching the posts directly.
		shouldReload = true;
		loadRoomInfo();
	}
}
