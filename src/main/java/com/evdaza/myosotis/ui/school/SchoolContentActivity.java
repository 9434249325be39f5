/*
 * Shows one school category's feed of posts under a header image, lets the user comment through a
 * chat tool bar, opens the post-creation and review screens, and gives role 1 users a pin, sink or
 * remove menu. initData reads the category id from the launching intent, builds the list with two
 * header views, starts the first load and attaches the chat tool fragment. Each server call goes
 * through an ApiRequest subclass that gets this activity, so responses update the list from those
 * callbacks. onSend reads the selectedPosition and replyComment fields, so they must point at the
 * target post and comment before the user sends.
 */
package com.evdaza.myosotis.ui.school;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsLike;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.SchoolContent;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.chat.ChatBarType;
import com.evdaza.myosotis.ui.chat.ChatToolFragment;
import com.evdaza.myosotis.ui.chat.ChatToolListener;
import com.evdaza.myosotis.ui.find.CreatePostVideoActivity;
import com.evdaza.myosotis.ui.find.CreatePostsImageActivity;
import com.evdaza.myosotis.ui.find.CreatePostsTextActivity;
import com.evdaza.myosotis.ui.find.CreatePostsVoiceActivity;
import com.evdaza.myosotis.ui.find.MyTextView;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.GXNetworkImageView;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

public class SchoolContentActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ChatToolListener, LoadMoreListener {

	/**
	 * Turns emoji grid tags into text in onItemClick.
	 */
	private SmileyManager emojiHelper;
	GXListFragment listFragment;
	BaseListAdapter<PostsListData> adapter;
	ChatToolFragment chatTool;
	FrameLayout chatToolContainer;

	/**
	 * Category id from the "id" intent extra, 0 if the intent is absent; sent with every content
	 * load and post action.
	 */
	int catId;

	public SchoolContentActivity() {
		emojiHelper = SmileyManager.getInstance();
	}

	/**
	 * When non-null, a sent comment is a reply to this comment and its id goes out as
	 * reply_comment_id; otherwise 0 is sent.
	 */
	PostsListComments replyComment;
	/**
	 * Adapter index of the post being commented on, with headers excluded; it stays 0 until
	 * changed, so onSend then targets the first post.
	 */
	int selectedPosition = 0;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			catId = intent.getIntExtra("id", 0);
		}
		// Each of these views routes its clicks to the onClick switch below.
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view1).setOnClickListener(this);
		findViewById(R.id.lover_post_image).setOnClickListener(this);
		findViewById(R.id.lover_post_voice).setOnClickListener(this);
		findViewById(R.id.lover_post_text).setOnClickListener(this);
		findViewById(R.id.post_video_view).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title)).setText(getIntent()
				.getStringExtra("title"));
		chatToolContainer = (FrameLayout) findViewById(R.id.friends_circle_chattool);
		adapter = new PostsListAdapter(this, this);

		listFragment = (GXListFragment) getSupportFragmentManager().findFragmentByTag(
				getResources().getString(R.string.tag_list_fragment));
		// A transparent selector hides the default row highlight.
		listFragment.getListView().setSelector(new ColorDrawable(0));
		GXNetworkImageView imageview = new GXNetworkImageView(this);
		// Full-width header image, 250dp tall, cropped to fill.
		imageview.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(
						250.f, this)));
		imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageview.setImageUrl(getIntent().getStringExtra("image"));
		listFragment.setLoadMoreListener(this);
		listFragment.getListView().setClipToPadding(false);
		// Leave room at the bottom for the chat tool bar
		listFragment.getListView().setPadding(0, 0, 0, CommonUtils.dpToPx(48.0f, this));
		// The empty-state area fills the screen less 340dp; on a 1920px screen where 340dp
		// converts to 1020px, it is 900px tall.
		listFragment.getListView().setEmptyheight(getResources().getDisplayMetrics().heightPixels
				- CommonUtils.dpToPx(340.0f, this));
		listFragment.getListView().addHeaderView(imageview, null, false);

		// White spacer with 5dp top and bottom padding, added as the second header; with two
		// headers, list positions run two ahead of adapter indexes.
		LinearLayout ll = new LinearLayout(this);
		ll.setPadding(0, CommonUtils.dpToPx(5.0f, this), 0,
				CommonUtils.dpToPx(5.0f, this));
		ll.setBackgroundColor(getResources().getColor(R.color.color_white));
		listFragment.getListView().setEmptyBackgroundColor(
				getResources().getColor(R.color.color_white));
		listFragment.getListView().addHeaderView(ll, null, false);

		// Both headers are added before setAdapter, which ListView required before Android 4.4.
		listFragment.setAdapter(adapter);
		listFragment.getListView().setOnLoadMoreListener(null);
		// A refresh load starts from offset 0 and replaces the list contents through the callback.
		loadContent(true);

		Bundle bundle = new Bundle();
		// The bar type is passed as its enum ordinal inside the fragment arguments.
		bundle.putInt("bar_type", ChatBarType.NOVOICEMORE.ordinal());
		chatTool = (ChatToolFragment) showFragment(this, ChatToolFragment.class.getName(),
				bundle, "chat_tool", R.id.friends_circle_chattool);
		chatTool.setChatToolListener(this);
		// The chat bar starts hidden; it shows only when something later makes the container
		// visible.
		chatToolContainer.setVisibility(View.GONE);
		listFragment.setOnTouchListener(new SchoolContentTouchListener(this));
		listFragment.getListView().setOnItemLongClickListener(this);
	}

	/**
	 * Posts a complaint to the feedback endpoint with a progress message shown while the request
	 * runs.
	 */
	void reportComplaint(int complainId, int content, int type) {
		ApiRequest<BaseBean> request = new ReportCallback(this, this);
		RequestParams params = new RequestParams();
		params.putInt("type", type);
		params.putInt("content", content);
		params.putInt("complain_id", complainId);
		request.request("/v1/feedback/create", params, this, "举报中...");
	}

	void likePost(int postId) {
		ApiRequest<PostsLike> request = new LikeCallback(this, this);
		RequestParams params = new RequestParams();
		params.putInt("post_id", postId);
		request.request("/v1/posts/like", params);
	}

	ListStateListener scrollListener = new SchoolContentScrollListener(this);

	/**
	 * For a refresh, offset and since_id are both 0; otherwise offset is the loaded count and
	 * since_id is the id of the last loaded post. With 20 posts loaded and the last id 1234, the
	 * next page is offset 20, since_id 1234, limit 20. A non-refresh call needs a non-empty
	 * adapter, since it reads item count minus 1.
	 */
	void loadContent(boolean refresh) {
		ApiRequest<SchoolContent> request = new SchoolContentCallback(this, this, refresh);
		RequestParams params = new RequestParams();
		params.putInt("offset", refresh ? 0 : adapter.getCount());
		params.putInt("limit", 20);
		params.putInt("cat_id", catId);
		params.putInt("since_id",
				refresh ? 0 : adapter.getItem(adapter.getCount() - 1).id);
		request.request("/v1/school/content", params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_view: {
			// PostTypeDialogListener receives the chosen index among these three post types.
			String[] videoItems = { "文字", "照片", "语音" };

			Dialog video_dialog = new AlertDialog.Builder(this).setItems(
					videoItems, new PostTypeDialogListener(this)).create();
			video_dialog.setCanceledOnTouchOutside(true);
			video_dialog.show();
			break;
		}
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.lover_post_image:
			// Each creation screen gets type 1 and the category id widened to long.
			Intent intent = new Intent(this, CreatePostsImageActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("id", (long) getIntent().getIntExtra("id", 0));
			startActivity(intent);
			break;
		case R.id.lover_post_voice:
			Intent intent2 = new Intent(this, CreatePostsVoiceActivity.class);
			intent2.putExtra("type", 1);
			intent2.putExtra("id", (long) getIntent().getIntExtra("id", 0));
			startActivity(intent2);
			break;
		case R.id.post_video_view:
			Intent intent4 = new Intent(this, CreatePostVideoActivity.class);
			intent4.putExtra("type", 1);
			intent4.putExtra("id", (long) getIntent().getIntExtra("id", 0));
			startActivity(intent4);
			break;
		case R.id.lover_post_text:
			Intent intent3 = new Intent(this, CreatePostsTextActivity.class);
			intent3.putExtra("type", 1);
			intent3.putExtra("id", (long) getIntent().getIntExtra("id", 0));
			startActivity(intent3);
			break;
		case R.id.actionbar_right_view1:
			// The review screen gets the id as an int, plus the title and icon extras.
			Intent intent5 = new Intent(this, SchoolReviewActivity.class);
			intent5.putExtra("id", getIntent().getIntExtra("id", 0));
			intent5.putExtra("title", getIntent().getStringExtra("title"));
			intent5.putExtra("icon", getIntent().getStringExtra("icon"));
			startActivity(intent5);
			break;
		}
	}

	@Override
	public void onSend(ChatToolFragment tool) {
		// The comment count is raised and the row redrawn before the server replies.
		adapter.getItem(selectedPosition).setComments_count(adapter.getItem(selectedPosition).comments_count + 1);
		adapter.notifyChanged();
		// The last argument is the index of the post's last existing comment, or -1 when it has
		// none.
		sendComment(adapter.getItem(selectedPosition).user, tool.getInputText(), selectedPosition,
				replyComment != null ? replyComment.id : 0, adapter.getItem(selectedPosition)
						.getComments().size() - 1);
		chatTool.clearInput();
	}

	@Override
	public void onVoiceRecorded(ChatToolFragment tool) {

	}

	private void sendComment(User replyUser, String content, final int position_,
			final int replyCommentId, final int commentPosition) {
		// The input bar and its panels are hidden as soon as the comment is sent.
		chatToolContainer.setVisibility(View.INVISIBLE);
		chatTool.hideInputPanels();

		// The callback gets the comment index, post position, text and reply user so it can update
		// the row when the server answers.
		ApiRequest<CommentsCreate> request = new CommentCreateCallback(this, this,
				commentPosition, position_, content, replyUser);
		RequestParams params = new RequestParams();
		params.putInt("post_id", adapter.getItem(position_).id);
		params.putInt("reply_comment_id", replyCommentId);
		params.put("text", content);
		request.request("/v1/comments/create", params);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (arg0.getId()) {
		case R.id.chat_gridview:
			// Grid cells with an empty tag do nothing; the "del" tag sends a delete key, and any
			// other tag is converted to smiley text.
			if (TextUtils.isEmpty(arg1.getTag().toString())) {
				return;
			}
			String tag = (String) arg1.getTag();
			if (tag.equals("del")) {
				chatTool.sendDeleteKey();
			} else {
				chatTool.appendText(emojiHelper.replaceSmileys(tag));
			}
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Long presses on MyTextView are consumed so no menu opens.
		if (view instanceof MyTextView) {
			return true;
		}
		// Header rows are subtracted: list position 5 becomes adapter index 3; positions beyond
		// the adapter return false.
		int realPosition = position - listFragment.getListView().getHeaderViewsCount();
		if (realPosition >= adapter.getCount()) {
			return false;
		}
		// Only users with role 1 get the pin / sink / remove menu
		if (UserSession.getInstance().getRole() == 1) {
			final PostsListData data = adapter.getItem(realPosition);
			String[] videoItems = { "置顶", "置底", "移除" };

			// PostActionDialogListener gets the post and its adapter index to act on the chosen
			// item.
			Dialog video_dialog = new AlertDialog.Builder(this).setItems(
					videoItems, new PostActionDialogListener(this, data, realPosition)).create();
			video_dialog.setCanceledOnTouchOutside(true);
			video_dialog.show();
			return true;
		}
		return false;
	}

	/**
	 * Sends a pin, sink or remove request for one post in this category, with type fixed at 1;
	 * PinPostCallback gets the action, position and post so it can update the list.
	 */
	void submitPostAction(PostsListData data, int position, int action) {
		ApiRequest<BaseBean> request = new PinPostCallback(this, this, action, position, data);
		RequestParams params = new RequestParams();
		params.putInt("type", 1);
		params.putInt("action", action);
		params.putInt("post_id", data.id);
		params.putInt("cat_id", catId);
		request.request("/v1/school/contentaction", params, this, null);
	}

	@Override
	protected void onDestroy() {
		// Stops the shared audio session so voice playback ends when the screen closes.
		AudioHelper.getSession()
				.stop();
		super.onDestroy();
	}

	@Override
	public void onRefresh(AbsListView view) {
		loadContent(true);
	}
}
