/*
 * Shows one user's posts as a pull-to-zoom list, with a wall image and avatar in the header, an
 * optional declaration line, and a comment input bar. initData reads the user and header details
 * from the launching intent and wires up the list, headers, chat tool fragment and listeners. It
 * then starts the header spin, which posts a RefreshPhotosRunnable after one second, and registers
 * with EventBus; onDestroy unregisters. Callback and listener objects are built with this activity
 * and call its package-private methods. Comments are added to the adapter locally before being
 * sent to the server.
 */
package com.evdaza.myosotis.ui.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.model.PostsList;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.chat.ChatBarType;
import com.evdaza.myosotis.ui.chat.ChatToolFragment;
import com.evdaza.myosotis.ui.chat.ChatToolListener;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;
import com.evdaza.myosotis.ui.wish.WishDetailsActivity;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.pulltozoomview.PullToZoomListViewEx;

import java.io.File;
import java.util.ArrayList;

public class MyPhotosActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, ChatToolListener {

	private int userId;
	private GXAvatar headerAvatar;
	private ImageView backView;
	private ImageView rightView;
	int pageMode = 2;
	boolean loadingMore = false;
	boolean hasHeaderDone = false;
	boolean headerZoomed = false;
	PullToZoomListViewEx listView;
	BaseListAdapter<PostsListData> adapter;
	ImageView progressView;
	ImageView wallView;
	boolean inputVisible = false;
	ChatToolFragment chatTool;
	LinearLayout commentLayout;
	private SmileyManager appManager = SmileyManager.getInstance();
	/**
	 * The comment being replied to. Null means a comment on the post itself: showCommentInput
	 * resets it to null, and onSend reads it.
	 */
	private PostsListComments replyTarget;
	/**
	 * Adapter index of the post the input bar is attached to. showCommentInput sets it, and onSend
	 * and sendComment use it.
	 */
	private int commentPosition = 0;
	private LinearLayout footerView;
	float headerHeight;
	private int gender;
	private String postBg;
	private String avatarUrl;
	private String vavatarUrl;
	private String loveDeclaration;

	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.friendscircle);

		// Missing extras fall back to 0 for the ints and null for the strings.
		Intent extrasIntent = getIntent();
		if (extrasIntent != null) {
			userId = extrasIntent.getIntExtra("userid", 0);
			gender=extrasIntent.getIntExtra("gender",0);
			postBg=extrasIntent.getStringExtra("post_bg");
			avatarUrl=extrasIntent.getStringExtra("avatar");
			vavatarUrl=extrasIntent.getStringExtra("vavatar");
			loveDeclaration=extrasIntent.getStringExtra("love_declaration");
		}

		commentLayout = (LinearLayout) findViewById(R.id.friends_circle_layout);
		backView = (ImageView) findViewById(R.id.actionbar_back);
		rightView = (ImageView) findViewById(R.id.actionbar_right_view);
		((TextView) findViewById(R.id.actionbar_title)).setText(UserSession.getInstance().getUserId() == userId ? "我的相册"
				: "TA的相册");
		// The more button shows only on the viewer's own album. INVISIBLE keeps its space in the
		// action bar.
		rightView.setVisibility(userId == UserSession.getInstance().getUserId() ? View.VISIBLE : View.INVISIBLE);
		rightView.setImageResource(R.drawable.usercenter_more);
		rightView.setOnClickListener(this);
		backView.setOnClickListener(this);
		
		createAdapter();
		findViewById(R.id.friendscircle_layout).setVisibility(View.GONE);

		listView = (PullToZoomListViewEx) findViewById(R.id.listview);
		progressView = (ImageView) listView.getHeaderView().findViewById(R.id.circleprogress);
		headerAvatar = (GXAvatar) listView.getHeaderView().findViewById(R.id.user_avatar);
		headerAvatar.setMargin(CommonUtils.dpToPx(3, this));
		wallView = (ImageView) listView.getZoomView().findViewById(R.id.iv_user_wall);
		wallView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The wall image is clickable only on the viewer's own album; passing null clears any
		// listener.
		wallView.setOnClickListener(UserSession.getInstance().getUserId() == userId ? this : null);

		// Header height is 60% of the screen width plus 60dp. For example, at 1080 px wide and 3x
		// density: 648 + 180 = 828 px.
		headerHeight = getResources().getDisplayMetrics().widthPixels * 0.6f + CommonUtils.dpToPx(60, this);
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(getResources().getDisplayMetrics().widthPixels,(int)headerHeight);
		listView.setHeaderLayoutParams(headerParams);
		// Empty-state height is what remains below the header, less 30 px. For example, 1920 - 828
		// - 30 = 1062.
		listView.setEmptyheight((int) (getResources().getDisplayMetrics().heightPixels
				- headerHeight-30));
		listView.setParallax(false);

		TextView loveDescText = new TextView(this);
		loveDescText.setGravity(Gravity.RIGHT);
		loveDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_h2));
		loveDescText.setTextColor(getResources().getColor(R.color.color_g2));
		loveDescText.setText(loveDeclaration);
		loveDescText.setVisibility(TextUtils.isEmpty(loveDeclaration) ? View.GONE : View.VISIBLE);
		loveDescText.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		loveDescText.setPadding(0, CommonUtils.dpToPx(10, this), CommonUtils.dpToPx(10, this), CommonUtils.dpToPx(10, this));

		((ListView) listView.getPullRootView()).addHeaderView(loveDescText, null, false);
		listView.setAdapter(adapter);
		
		Bundle mArgs = new Bundle();
		// The bar type is passed as the enum ordinal inside the fragment arguments.
		mArgs.putInt("bar_type", ChatBarType.NOVOICEMORE.ordinal());
		chatTool = (ChatToolFragment) showFragment(this, ChatToolFragment.class.getName(), mArgs, "chat_tool",
				R.id.friends_circle_chattool);
		chatTool.setChatToolListener(this);
		// The input bar stays hidden until showCommentInput opens it.
		commentLayout.setVisibility(View.GONE);

		listView.setOnPullZoomListener(new PhotoPullZoomListener(this));
		((ListView) listView.getPullRootView()).setOnTouchListener(new OnTouchHideListener(this));
		((ListView) listView.getPullRootView()).setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, new LoadMoreScrollListener(this)));
		
		startHeaderSpin();
		ImageOptions.display(MyPhotosActivity.this, wallView, postBg, ImageOptions.createOptions(R.drawable.feed_bg));
		headerAvatar.bind(avatarUrl, gender, null);
		
		((ListView) listView.getPullRootView()).setOnItemClickListener(this);
		((ListView) listView.getPullRootView()).setOnItemLongClickListener(this);
		// Paired with the unregister in onDestroy. It lets onEventMainThread receive HomeEvent
		// posts.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	private void createAdapter() {
		adapter = new PostsListAdapter2(this, this);
	}

	final void showCopyDialog(String text) {
		CharSequence[] items = { "复制" };
		AlertDialog.Builder builder = new AlertDialog.Builder(MyPhotosActivity.this);
		Dialog copyDialog = builder.setItems(items, new CopyStringDialogListener(MyPhotosActivity.this,text))
				.create();
		copyDialog.setCanceledOnTouchOutside(true);
		copyDialog.show();
	}

	/**
	 * Targets a new top-level comment on the post at this index. The scroll runnable is posted 300
	 * ms later either way, giving the input bar time to appear first.
	 */
	void showCommentInput(int position, View focusView) {
		if (chatTool != null) {
			commentPosition = position;
			replyTarget = null;
			chatTool.setInputHint("输入留言");
			commentLayout.setVisibility(View.VISIBLE);
		}
		commentLayout.postDelayed(new ScrollToViewRunnable2(this, focusView), 300);
	}

	void showPostMenu(final int position, final PostsListData item) {
		// The owner gets a delete confirmation, sent as command 2 with the dialog parameters.
		// Everyone else gets a list of report reasons.
		if (item.user.id == UserSession.getInstance().getUserId()) {
			DialogParams dialogParams = new DialogParams();
			dialogParams.setTitle("提示");
			dialogParams.setMessage("确定删除吗?");
			dialogParams.setPositiveListener(new DeletePostConfirmListener(MyPhotosActivity.this,position,item));
			sendCommandWithData(2, dialogParams);
		} else {
			CharSequence[] items = { "色情暴力", "广告诈骗", "其他" };
			AlertDialog.Builder builder = new AlertDialog.Builder(MyPhotosActivity.this);
			Dialog dialog = builder.setItems(items, new ReportReasonListener(MyPhotosActivity.this,item))
					.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	void openUserCenter(PostsListData item) {
		Intent userCenterIntent = new Intent(this, UserCenterActivity.class);
		userCenterIntent.putExtra("userid", item.user.id);
		startActivity(userCenterIntent);
	}

	void openImageBrowser(PostsListData item) {
		// Does nothing for a post with no images. Otherwise the browser opens at the first image
		// with deleting turned off.
		if (item.images.size() > 0) {
			Intent browerIntent = new Intent(this, ImageBrowserActivity.class);
			browerIntent.putStringArrayListExtra("images", item.images);
			browerIntent.putExtra("position", 0);
			browerIntent.putExtra("isdel", false);
			startActivity(browerIntent);
		}
	}

	void reportPost(final int position, int contentId, int reportType) {
		ApiRequest<BaseBean> request = new ReportCallback2(this,this);
		RequestParams params = new RequestParams();
		params.putInt("type", reportType);
		params.putInt("content", contentId);
		// The position argument is sent as complain_id.
		params.putInt("complain_id", position);
		request.request("/v1/feedback/create", params, this, "举报中...");
	}

	final void showLoadingFooter() {
		// The footer is inflated and attached once, as a non-selectable view. Later calls only
		// restore its 20dp padding.
		if (footerView == null) {
			footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listfooter, null, false);
			footerView.setPadding(0, CommonUtils.dpToPx(20, this), 0, CommonUtils.dpToPx(20, this));
			((ListView) listView.getPullRootView()).addFooterView(footerView, null, false);
		} else {
			footerView.setPadding(0, CommonUtils.dpToPx(20, this), 0, CommonUtils.dpToPx(20, this));
		}
	}

	final void hideLoadingFooter() {
		if (footerView != null) {
			// Hiding pulls the footer out of sight with a -100dp top padding rather than removing
			// it, so showLoadingFooter can bring it back.
			footerView.setPadding(0, CommonUtils.dpToPx(-100, this), 0, 0);
		}
	}

	final void startHeaderSpin() {
		// The Handler uses the calling thread's looper. The runnable runs after 1000 ms while the
		// progress icon spins.
		new Handler().postDelayed(new RefreshPhotosRunnable(this), 1000);
		startRotateAnimation(progressView);
	}

	void loadPosts(boolean clearData) {
		ApiRequest<PostsList> request = new LoadPostsCallback(this, this, clearData);
		RequestParams params = new RequestParams();
		// A refresh starts at offset 0; otherwise paging continues from the current count. For
		// example, with 40 posts loaded the next request asks for offset 40 and limit 20.
		params.putInt("offset", clearData ? 0 : adapter.getCount());
		params.putInt("limit", 20);
		params.putInt("user_id", userId);
		request.request("/v1/posts/list", params);
	}

	@Override
	public void onSend(ChatToolFragment fragment) {
		// Builds the comment locally with id 0, using the session user as author and replyTarget,
		// if set, as the reply target.
		final PostsListComments comment = new PostsListComments();
		comment.id = 0;
		comment.user_id = UserSession.getInstance().getUserId();
		comment.nickname = UserSession.getInstance().getNickname();
		if (replyTarget != null) {
			comment.reply_user_id = replyTarget.user_id;
			comment.reply_user_nickname = replyTarget.nickname;
		}
		comment.text = fragment.getInputText();
		// The post is updated in place before the server answers: the comment is appended, the
		// commented flag set and the count raised by one.
		adapter.getItem(commentPosition).getComments().add(comment);
		adapter.getItem(commentPosition).setIs_comment(1);

		adapter.getItem(commentPosition).setComments_count(adapter.getItem(commentPosition).comments_count + 1);
		adapter.notifyDataSetChanged();
		// Passes the reply comment id, or 0 for a top-level comment, along with the new comment's
		// index (the last one in the list) so the callback can find it.
		sendComment(adapter.getItem(commentPosition).user, fragment.getInputText(), commentPosition,
				replyTarget != null ? replyTarget.id : 0, adapter.getItem(commentPosition).getComments().size() - 1);
		chatTool.clearInput();
	}

	@Override
	public void onVoiceRecorded(ChatToolFragment fragment) {

	}

	private void sendComment(User postUser, final String text, final int position, final int replyCommentId,
			final int commentIdx) {
		// The input bar is hidden and reset before the request goes out.
		commentLayout.setVisibility(View.INVISIBLE);
		chatTool.resetInput();
		ApiRequest<CommentsCreate> request = new CreateCommentCallback(this, this, commentIdx, position, text,postUser);
		RequestParams params = new RequestParams();
		params.putInt("post_id", adapter.getItem(position).id);
		params.putInt("reply_comment_id", replyCommentId);
		params.put("text", text);
		request.request("/v1/comments/create", params);
	}

	public void rotateView(View v, float fromDegrees, float toDegrees) {
		RotateAnimation rotationPost = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// Fill-after keeps the view at the final angle once the rotation ends.
		rotationPost.setFillAfter(true);
		v.startAnimation(rotationPost);
	}

	public void startRotateAnimation(View v) {
		RotateAnimation rotationPost = new RotateAnimation(0f,360f, RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotationPost.setDuration(500);
		// A repeat count of -1 means Animation.INFINITE. With a linear interpolator, the view
		// turns once every 500 ms at constant speed.
		rotationPost.setRepeatCount(-1);
		rotationPost.setInterpolator(new LinearInterpolator());
		v.startAnimation(rotationPost);
	}

	public void stopRotateAnmiation(View v) {
		// Only acts when an animation is attached. The view is then hidden, so a stopped spinner
		// stays gone.
		if (v.getAnimation() != null) {
			v.getAnimation().cancel();
			v.clearAnimation();
			v.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only successful results from request 1010, which onItemClick uses for post
		// details, and only when the returned user id matches this album's user.
		if (resultCode == RESULT_OK && requestCode == 1010 && userId == data.getIntExtra("userid", 0)) {
			if(data.getBooleanExtra("delete", false)){
				// A deleted post is removed at its position. An edited post is replaced by
				// removing it and inserting the returned copy at the same index.
				adapter.removeItem(data.getIntExtra("pos", 0));
			}else{
				PostsListData post = (PostsListData) data.getSerializableExtra("post");
				if(post != null){
					adapter.removeItem(data.getIntExtra("pos", 0));
					adapter.addItem(data.getIntExtra("pos", 0), post);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_right_view:
			startActivity(new Intent(this, PostMessageActivity.class));
			break;
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.iv_user_wall:
			dispatchCommand(3, Integer.valueOf(2) , 2);
			break;
		}
	}

	@Override
	public void onListResult(int requestType, ArrayList<String> results) {
		super.onListResult(requestType, results);
		// Uploads only when at least one path came back. uploadImage sends just the first one, as
		// file0.
		if(results.size() > 0){
			uploadImage(results);
		}
	}

	private void uploadImage(ArrayList<String> imagePath) {
		ApiRequest<FilesUpload> request = new UploadBackgroundCallback(this,this);
		RequestParams params = new RequestParams();
		params.putInt("type", 1);
		params.putFile("file0", new File(imagePath.get(0)));
		request.request("/v1/files/upload", params, this, null);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// Subtracts the header views. Taps on headers or the footer fall outside the adapter range
		// and are ignored.
		int realPos = position - ((ListView) listView.getPullRootView()).getHeaderViewsCount();
		if(realPos < 0 || realPos >= adapter.getCount()) return;
		PostsListData post = adapter.getItem(realPos);
		// Types 0, 1, 2 and 6 open post details for result 1010, and type 8 opens wish details
		// with no result. Any other type does nothing.
		if (post.type == 0 || post.type == 1 || post.type == 2
				|| post.type == 6) {
			Intent postDetails = new Intent(this, PostDetailsActivity.class);
			postDetails.putExtra("postid", post.id);
			postDetails.putExtra("userid", userId);
			postDetails.putExtra("pos", realPos);
			startActivityForResult(postDetails, 1010);
		} else if (post.type == 8) {
			Intent intent = new Intent(this, WishDetailsActivity.class);
			intent.putExtra("postid", post.id);
			intent.putExtra("pos", realPos);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The long-press menu appears only for role != 0. The press is consumed only when the menu
		// is shown.
		if (UserSession.getInstance().getRole() != 0) {
			int realPos = position - ((ListView) listView.getPullRootView()).getHeaderViewsCount();
			// Presses on headers or the footer return false, so they are not consumed.
			if(realPos < 0 || realPos >= adapter.getCount()) return false;
			PostsListData post = adapter.getItem(realPos);
			// Type 8 posts and all other posts get different three-item menus, each with its own
			// listener that receives the post and its index.
			if (post.type == 8) {
				CharSequence[] items = { "推荐", "置底", "关闭" };
				AlertDialog.Builder builder = new AlertDialog.Builder(MyPhotosActivity.this);
				Dialog dialog = builder.setItems(items, new PostWishDialogListener(MyPhotosActivity.this,post, realPos)).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			} else {
				CharSequence[] items = { "置顶", "置底", "删除" };
				AlertDialog.Builder builder = new AlertDialog.Builder(MyPhotosActivity.this);
				Dialog dialog = builder.setItems(items, new PostOptionsListener(MyPhotosActivity.this,post,realPos)).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
			return true;
		}
		return false;
	}

	void postContentAction(PostsListData post, int pos, final int action) {
		// The callback receives the action, index and post so it can update the list after the
		// server responds.
		ApiRequest<BaseBean> request = new SetTopCallback(this, this, action, pos, post);
		RequestParams params = new RequestParams();
		params.putInt("type", 1);
		params.putInt("action", action);
		params.putInt("post_id", post.id);
		request.request("/v1/school/contentaction", params, this, null);
	}

	final void deletePost(int position, PostsListData post) {
		// The callback receives the position so it can remove that row.
		ApiRequest<BaseBean> request = new RemoveItemCallback(this, this, position);
		RequestParams params = new RequestParams();
		params.putInt("id", post.id);
		request.request("/v1/posts/delete", params, this, "正在删除中...");
	}

	public void onEventMainThread(HomeEvent event) {
		// Event type 116 with a positive arg1 carries a post id. Every matching post is marked
		// rewarded and its count raised by one, with a refresh after each match.
		if (event.type == 116 && event.arg1 > 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i).id == event.arg1) {
					adapter.getItem(i).setIs_reward(1);
					adapter.getItem(i).setReward_count(adapter.getItem(i).reward_count+1);
					adapter.notifyChanged();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops receiving events and stops any audio playback before the activity is torn down.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		AudioHelper.getSession().stop();
		super.onDestroy();
	}
}
