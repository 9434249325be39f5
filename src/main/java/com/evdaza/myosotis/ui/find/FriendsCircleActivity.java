/*
 * Shows a scrolling feed of posts in a pull-to-zoom list, with a zooming wall image, the user's
 * avatar, a loading spinner and a new-message banner above the rows, plus a chat-tool fragment
 * that serves as the comment box. initData wires the views, builds the adapter and starts the
 * first load. Network work goes through ApiRequest callback objects built with this activity,
 * which call back into its package-private methods. showCommentInput records which post is being
 * answered in currentPosition and replyComment, and onSend reads them. HomeEvent messages from
 * EventBus patch, remove or reward adapter items on the main thread.
 */
package com.evdaza.myosotis.ui.find;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.model.PostsLike;
import com.evdaza.myosotis.model.PostsList;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.PostsListLikes;
import com.evdaza.myosotis.model.PushPostEvent.PostExtra;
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
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity acts as its own click, long-click, item-click and chat-tool listener, so each
 * handler switches on the source view id.
 */
public class FriendsCircleActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ChatToolListener {
    private ImageView backButton;

    /** ================== View =================== */
    PullToZoomListViewEx listView;

    /**
     * Holds one PostsListData per feed row; its count also serves as the paging offset in
     * loadPostList.
     */
    BaseListAdapter<PostsListData> postsAdapter;

    /**
     * Set by showFragment in initData and null before that, which is why showCommentInput checks
     * it.
     */
    ChatToolFragment chatTool;

    /** ==============列表HeaderView的View =================== */
    ImageView wallView;

    private GXAvatar headerAvatar;

    /** ============footerview======= */
    private LinearLayout footerLayout;

    /** ============= 评论部分 ====================== */
    PostsListComments replyComment;

    /**
     * Holds the chat tool; it starts GONE, becomes VISIBLE in showCommentInput and INVISIBLE again
     * once submitComment runs.
     */
    LinearLayout chatLayout;

    /** ============= 其他tip部分 ====================== */
    TextView messageTip;
    
    /** ============= 新消息 ==================== */
    private LinearLayout newMsgLayout;
    private GXAvatar newMsgAvatar;
    private TextView newMsgContent;

    /** ===========status and data ================= */
    int defaultType = 2;

    ImageView loadingView;

    boolean isLoading = false;

    private SmileyManager emojiParser = SmileyManager.getInstance();

    /**
     * Adapter index (header rows already removed) of the post being commented on; written by
     * showCommentInput and read by onSend.
     */
    int currentPosition = 0;

    /**
     * Header height in pixels set in initData: 0.6 of the screen width plus 60dp, so a 1000 px
     * wide screen gives 600 px plus the pixel value of 60dp.
     */
    float zoomHeight;

    boolean isZoomed = false;

    boolean isTouched = false;
    
    boolean isPosting = false;

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        setContentView(R.layout.friendscircle);

    }

    /**
     * Order matters here: the adapter and the proxy header must exist before setAdapter, and the
     * chat tool must be attached before its listener is set.
     */
    @Override
    protected void initData() {
        super.initData();
        backButton = (ImageView) findViewById(R.id.actionbar_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        chatLayout = (LinearLayout) findViewById(R.id.friends_circle_layout);
        messageTip = (TextView) findViewById(R.id.list_top_message);
        createAdapter();
        listView = (PullToZoomListViewEx) findViewById(R.id.listview);
        loadingView = (ImageView) listView.getHeaderView().findViewById(R.id.circleprogress);

        headerAvatar = (GXAvatar) listView.getHeaderView().findViewById(R.id.user_avatar);
        headerAvatar.setMargin(CommonUtils.dpToPx(3.0f, this));
        headerAvatar.setOnClickListener(this);

        wallView = (ImageView) listView.getZoomView().findViewById(R.id.iv_user_wall);
        wallView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        wallView.setOnClickListener(this);
        // Computed once from the display metrics, and reused below for both the header size and
        // the empty-view height.
        zoomHeight = getResources().getDisplayMetrics().widthPixels * 0.6f + CommonUtils.dpToPx(60.0f, this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) zoomHeight);
        listView.setHeaderLayoutParams(params);
        // The empty area fills the screen below the header, less 30 px; for a 1920 px tall screen
        // with an 828 px header that is 1062 px.
        listView.setEmptyheight((int) (getResources().getDisplayMetrics().heightPixels - zoomHeight - 30.0f));
        listView.setParallax(false);
        ((ListView) listView.getPullRootView()).addHeaderView(createNewMessageView(), null, false);
        // Keep the proxy header added just above ahead of this call: before Android 4.4, ListView
        // throws if addHeaderView runs after setAdapter. postsAdapter must also exist by now,
        // which is why createAdapter() runs earlier.
        listView.setAdapter(postsAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnPullZoomListener(new FriendsScrollListener(FriendsCircleActivity.this));

        ((ListView) listView.getPullRootView()).setOnTouchListener(new MotionHideListener(FriendsCircleActivity.this));
        ((ListView) listView.getPullRootView()).setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true,
                new ListScrollLoader(FriendsCircleActivity.this)));
        ((ListView) listView.getPullRootView()).setPadding(0, 0, 0, CommonUtils.dpToPx(48.0f, FriendsCircleActivity.this));
        ((ListView) listView.getPullRootView()).setOnItemLongClickListener(this);
        Bundle arg = new Bundle();
        // The fragment reads its bar layout from the "bar_type" argument as an enum ordinal.
        arg.putInt("bar_type", ChatBarType.NOVOICEMORE.ordinal());
        chatTool = (ChatToolFragment) this.showFragment(FriendsCircleActivity.this, ChatToolFragment.class.getName(), arg, "chat_tool",
                R.id.friends_circle_chattool);
        chatTool.setChatToolListener(FriendsCircleActivity.this);
        // The comment input stays hidden until a row asks for it through showCommentInput.
        chatLayout.setVisibility(View.GONE);

        // Starts the spinner and schedules the first refresh; the wall and avatar images load
        // independently of it.
        startLoading();
        ImageOptions.display(this, wallView, UserSession.getInstance().getPostBg(), ImageOptions.createOptions(R.drawable.feed_bg));
        headerAvatar.bind(UserSession.getInstance().getAvatar(), UserSession.getInstance().getGender(), null);
        findViewById(R.id.post_text_view).setOnClickListener(this);
        findViewById(R.id.post_image_view).setOnClickListener(this);
        findViewById(R.id.post_voice_view).setOnClickListener(this);
        findViewById(R.id.post_video_view).setOnClickListener(this);
        // Registration lets onEventMainThread receive HomeEvent; onDestroy undoes it.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * The view fields must be assigned before refreshNewMessageHint runs, since that method writes
     * to them.
     */
    private View createNewMessageView() {
        View view = View.inflate(this, R.layout.layout_post_newmsg, null);
        newMsgLayout = (LinearLayout) view.findViewById(R.id.post_msg_layout);
        newMsgLayout.setBackgroundDrawable(CommonUtils.parseColorDrawable("7f666666", 2));
        newMsgAvatar = (GXAvatar) view.findViewById(R.id.item_avatar);
        newMsgContent = (TextView) view.findViewById(R.id.item_content);
        refreshNewMessageHint();
        return view;
    }

    // Creates the adapter for the posts list
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void createAdapter() {
        postsAdapter = new PostsListAdapter(FriendsCircleActivity.this, this);
    }

    /*****************************************************************************
     * internal methods && callbacks
     *****************************************************************************/
    void showCommentInput(int position, View anchorItem) {
        if (this.chatTool != null) {
            this.currentPosition = position;
            this.replyComment = null;
            this.chatTool.setInputHint("聊聊");
            chatLayout.setVisibility(View.VISIBLE);
        }
        // Posted even when chatTool is null, so the list still scrolls to the anchor.
        chatLayout.postDelayed(new ScrollToViewRunnable(this, anchorItem), 300);
    }

    final void showCopyDialog(String content){
    CharSequence[] items = { "复制" };
    // The single-item dialog hands content to CopyTextDialogListener.
    Dialog dialog = new AlertDialog.Builder(this).setItems(items, new CopyTextDialogListener(this, content)).create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
}

    void openUserCenter(PostsListData data) {
        Intent intent = new Intent(this, UserCenterActivity.class);
        intent.putExtra("userid", data.user.id);
        startActivity(intent);
    }
    
    /**
     * Does nothing when the post has no images; otherwise it opens the browser at the first image
     * with "isdel" false.
     */
    void openImageBrowser(PostsListData data){
        if (data.images.size() > 0) {
            Intent intent = new Intent(FriendsCircleActivity.this, ImageBrowserActivity.class);
            intent.putStringArrayListExtra("images", data.images);
            intent.putExtra("position", 0);
            intent.putExtra("isdel", false);
            FriendsCircleActivity.this.startActivity(intent);
        }
    }

    /**
     * The author of a post gets a delete confirmation sent through sendCommandWithData with
     * DeletePostDialogListener; any other user gets a three-item list handled by
     * PostActionDialogListener.
     */
    void showPostMenu(int position, PostsListData postsInfo) {
        if (postsInfo.user.id == UserSession.getInstance().getUserId()) {
            DialogParams params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确定删除吗?");
            params.setPositiveListener(new DeletePostDialogListener(this, position, postsInfo));
            this.sendCommandWithData(2, params);
        } else {
            CharSequence[] items = { "色情暴力", "广告诈骗", "其他" };
            Dialog dialog = new AlertDialog.Builder(FriendsCircleActivity.this).setItems(items, new PostActionDialogListener(this, postsInfo)).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * The userid argument is sent as complain_id, and the extra text argument is shown while the
     * request runs.
     */
    void submitComplaint(int userid, int content, int type){
        ApiRequest<BaseBean> request = new ReportCallback(this, FriendsCircleActivity.this);
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("content", content);
        params.put("complain_id", userid);
        request.request("/v1/feedback/create", params, this, "举报中...");
    }   

    /**
     * The footer is inflated and added only once; later calls just restore its 20dp top and bottom
     * padding.
     */
    final void showLoadingFooter() {
        if (footerLayout == null) {
            footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listfooter, null, false);
            footerLayout.setPadding(0, CommonUtils.dpToPx(20.0f, this), 0, CommonUtils.dpToPx(20.0f, this));
            ((ListView) listView.getPullRootView()).addFooterView(footerLayout, null, false);
        } else {
            footerLayout.setPadding(0, CommonUtils.dpToPx(20.0f, this), 0, CommonUtils.dpToPx(20.0f, this));
        }
    }

    final void hideLoadingFooter() {
        if (footerLayout != null) {
            // A -100dp top padding pushes the footer content out of sight without removing it, so
            // showLoadingFooter never has to add it again.
            footerLayout.setPadding(0, CommonUtils.dpToPx(-100.0f, this), 0, 0);
        }
    }

    /**
     * The Handler is bound to the calling thread's looper, so RefreshRunnable runs there after 100
     * ms while the spinner turns.
     */
    final void startLoading() {
        new Handler().postDelayed(new RefreshRunnable(this), 100);
        startRotateAnimation(loadingView);
    }

    /*****************************************************************************
     * requests
     *****************************************************************************/
    void loadPostList(boolean isRefresh) {
        ApiRequest<PostsList> request = new PostsListCallback(this, FriendsCircleActivity.this, isRefresh);
        RequestParams params = new RequestParams();
        // The page size is fixed at 20 rows.
        params.put("offset", isRefresh ? 0 : postsAdapter.getCount());
        params.put("limit", 20);
        request.request("/v1/posts/list", params);
    }

    /**
     * PostsLikeCallback receives the response for the given post id.
     */
    void likePost(int postid) {
        ApiRequest<PostsLike> request = new PostsLikeCallback(this, FriendsCircleActivity.this);
        RequestParams params = new RequestParams();
        params.put("post_id", postid);
        request.request("/v1/posts/like", params);
    }

    /*****************************************************************************
     * Animations
     *****************************************************************************/
    public void rotateViewTo(View view, float fromDegrees, float toDegrees) {
        RotateAnimation ra = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(true);
        view.startAnimation(ra);
    }

    /**
     * One full turn each 500 ms, repeated without end (-1), with a linear interpolator for
     * constant speed.
     */
    public void startRotateAnimation(View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
    }

    /**
     * Acts only when an animation is attached, so a view with none stays visible.
     */
    public void stopRotateAnmiation(View layout) {
        if (layout.getAnimation() != null) {
            layout.getAnimation().cancel();
            layout.clearAnimation();
            layout.setVisibility(View.GONE);
        }
    }

    /*****************************************************************************
     * 聊天输入框动作
     *****************************************************************************/
    @Override
    public void onSend(ChatToolFragment tool) {
        postsAdapter.getItem(currentPosition).setIs_comment(1);
        postsAdapter.getItem(currentPosition).setComments_count(postsAdapter.getItem(currentPosition).comments_count + 1);
        postsAdapter.notifyDataSetChanged();
        // index_comment is the last comment index at this moment, so a post with 3 comments passes
        // 2. The input text is read before clearInput empties it.
        submitComment(this.postsAdapter.getItem(currentPosition).user, tool.getInputText(), currentPosition, replyComment != null ? replyComment.id : 0,
                this.postsAdapter.getItem(currentPosition).getComments().size() - 1);
        chatTool.clearInput();
    }

    @Override
    public void onVoiceRecorded(ChatToolFragment tool) {
    }

    /**
     * The input is hidden and reset before the request, and CommentPostCallback gets the row
     * index, comment index, text and peer for its own handling.
     */
    private void submitComment(User peer, String text, int index, int reply_comment_id, int index_comment) {
        chatLayout.setVisibility(View.INVISIBLE);
        chatTool.resetInput();
        ApiRequest<CommentsCreate> request = new CommentPostCallback(this, FriendsCircleActivity.this, index_comment, index, text, peer);
        RequestParams params = new RequestParams();
        params.put("post_id", postsAdapter.getItem(index).id);
        params.put("reply_comment_id", reply_comment_id);
        params.put("text", text);
        request.request("/v1/comments/create", params);
    }

    /**
     * Request code 21 matches the four create-post screens started in onClick; the returned post
     * goes in at the top and the list scrolls up to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 21) {
            PostsListData postsInfo = (PostsListData) data.getSerializableExtra("post");
            postsAdapter.addItem(0, postsInfo);
            listView.scrollToTop();
        }
    }

    /*****************************************************************************
     * 界面点击等事件
     *****************************************************************************/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
        case R.id.listview:
            position -= ((ListView) listView.getPullRootView()).getHeaderViewsCount();
            if (position < postsAdapter.getCount()) {
                PostsListData postsInfo = postsAdapter.getItem(position);
                // Types 0, 1, 2 and 6 open PostDetailsActivity and type 8 opens
                // WishDetailsActivity; other types do nothing on a tap.
                if (postsInfo.type == 0 || postsInfo.type == 1 || postsInfo.type == 2 || postsInfo.type == 6) {
                    Intent intent = new Intent(this, PostDetailsActivity.class);
                    intent.putExtra("postid", postsInfo.id);
                    FriendsCircleActivity.this.startActivity(intent);
                }else if (postsInfo.type == 8) {
                    Intent intent = new Intent(this, WishDetailsActivity.class);
                    intent.putExtra("postid", postsInfo.id);
                    FriendsCircleActivity.this.startActivity(intent);
                }
            }
            break;
        // Smiley grid cells carry their code in the tag: "del" sends a delete key, and any other
        // tag is turned into a smiley and appended to the input.
        case R.id.chat_gridview:
            if (!TextUtils.isEmpty(view.getTag().toString())) {
                String smiley = (String) view.getTag();
                if (smiley.equals("del")) {
                    this.chatTool.sendDeleteKey();
                } else {
                    this.chatTool.appendText(emojiParser.replaceSmileys(smiley));
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_back:
            this.finish();
            break;
        case R.id.post_text_view:
            this.startActivityForResult(new Intent(FriendsCircleActivity.this, CreatePostsTextActivity.class), 21);
            break;
        case R.id.post_image_view:
            this.startActivityForResult(new Intent(FriendsCircleActivity.this, CreatePostsImageActivity.class), 21);
            break;
        case R.id.post_voice_view:
            this.startActivityForResult(new Intent(FriendsCircleActivity.this, CreatePostsVoiceActivity.class), 21);
            break;
        case R.id.post_video_view:
            this.startActivityForResult(new Intent(FriendsCircleActivity.this, CreatePostVideoActivity.class), 21);
            break;
        case R.id.iv_user_wall:
            // The wall image hands its action to dispatchCommand with the arguments 3, 2 and 2.
            this.dispatchCommand(3, Integer.valueOf(2), 2);
            break;
        case R.id.user_avatar:
            // The current user's profile fields are copied into the intent from the session.
            Intent intent = new Intent(this, MyPhotosActivity.class);
            intent.putExtra("userid", UserSession.getInstance().getUser().id);
            intent.putExtra("avatar", UserSession.getInstance().getUser().avatar);
            intent.putExtra("vavatar", UserSession.getInstance().getUser().vavatar); 
            intent.putExtra("post_bg", UserSession.getInstance().getUser().post_bg);
            intent.putExtra("gender", UserSession.getInstance().getUser().gender);
            intent.putExtra("love_declaration", UserSession.getInstance().getUser().declaration);
            startActivity(intent);
            break;
        case R.id.actionbar_right_view:
            startActivity(new Intent(this, PostMessageActivity.class));
            break;
        default:
            break;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onListResult(int requestCode, ArrayList<String> filePaths) {
        super.onListResult(requestCode, filePaths);
        if (filePaths.size() > 0) {
            uploadImages(filePaths);
        }
    }

    /**
     * Only the first path is sent, as "file0" with type 1.
     */
    private void uploadImages(ArrayList<String> filePaths) {
        ApiRequest<FilesUpload> request = new BackgroundUploadCallback(this, FriendsCircleActivity.this);
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.putFile("file0", new File(filePaths.get(0)));
        request.request("/v1/files/upload", params, this, null);
    }

    /**
     * Event type 108 refreshes the banner. Type 106 removes the post whose id is arg1 when flag is
     * set and text is empty, and otherwise replaces it with the post decoded from text. Type 116
     * with a positive arg1 records a reward by the current user.
     */
    public void onEventMainThread(HomeEvent event) {
        if (event.type == 108) {
            refreshNewMessageHint();
        }else if (event.type == 106) {
            if (event.flag && TextUtils.isEmpty(event.text)) {
                for (int position = 0; position < postsAdapter.getCount(); position++) {
                    if (event.arg1 == postsAdapter.getItem(position).id) {
                        // The loop stops right after the removal, so the shifted indexes are never
                        // visited.
                        this.postsAdapter.removeItem(position);
                        break;
                    }
                }
            } else {
                for (int position = 0; position < postsAdapter.getCount(); position++) {
                    if (event.arg1 == postsAdapter.getItem(position).id) {
                        PostsListData postsInfo = new Gson().fromJson(event.text, PostsListData.class);
                        // The decoded post replaces the old object in the list at the same index.
                        postsAdapter.getItems().set(position, postsInfo);
                        postsAdapter.notifyChanged();
                        break;
                    }
                }
            }
        }else if (event.type == 116 && event.arg1 > 0) {
            // Unlike the 106 branch this loop has no break, so every row with a matching id gets
            // the reward.
            for (int position = 0; position < postsAdapter.getCount(); position++) {
                if (postsAdapter.getItem(position).id == event.arg1) {
                    postsAdapter.getItem(position).setIs_reward(1);
                    PostsListLikes like = new PostsListLikes();
                    like.setAvatar(UserSession.getInstance().getAvatar());
                    like.setId(UserSession.getInstance().getUserId());
                    like.setNickname(UserSession.getInstance().getNickname());
                    // The current user is put first in reward_people and reward_count goes up by
                    // one.
                    postsAdapter.getItem(position).reward_people.add(0, like);
                    postsAdapter.getItem(position).setReward_count(postsAdapter.getItem(position).reward_count + 1);
                    postsAdapter.notifyChanged();
                }
            }
        }
    }

    /**
     * The avatar changes only when a last extra is stored. The unread count always sets the text,
     * and the banner shows only when the count is above zero.
     */
    private void refreshNewMessageHint(){
        if(!TextUtils.isEmpty(MessageTable.getInstance().getLastExtra(this))){
            PostExtra extra = new Gson().fromJson(MessageTable.getInstance().getLastExtra(this), PostExtra.class);
            newMsgAvatar.bind(extra.sender_avatar, extra.gender, null);
        }
        int unReadCount = MessageTable.getInstance().getUnreadCount(this);
        newMsgContent.setText(unReadCount + "条新消息");
        newMsgLayout.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
        // The click listener is set again on each refresh.
        newMsgLayout.setOnClickListener(new PostMessageClickListener(FriendsCircleActivity.this));
    }

    /**
     * The tip slides down from its measured height over 1000 ms and then plays in reverse, so it
     * slides back up; if it has not been measured yet the offset is 0 and it does not move.
     */
    void showNewMessageTip(CharSequence text) {
        if (messageTip != null) {
            messageTip.setText(text);
            messageTip.setVisibility(View.VISIBLE);
            TranslateAnimation ta = new TranslateAnimation(0f, 0f, -messageTip.getMeasuredHeight(), 0);
            ta.setDuration(1000);
            ta.setRepeatCount(1);
            ta.setRepeatMode(Animation.REVERSE);
            ta.setAnimationListener(new TipAnimationListener(this));
            messageTip.startAnimation(ta);
        }
    }

    @Override
    protected void onDestroy() {
        AudioHelper.getSession().stop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Users with role 0 get no menu, and returning false leaves the long press unconsumed.
        if (UserSession.getInstance().getRole() == 0) {
            return false;
        }
        // Same header offset as in onItemClick. The method returns true so the press is consumed
        // and no item click follows.
        position -= ((ListView) listView.getPullRootView()).getHeaderViewsCount();
        // Positions past the last post, such as the footer, get no menu but still return true.
        if (position < postsAdapter.getCount()) {
            PostsListData item = postsAdapter.getItem(position);
            CharSequence items[] = null;
            // Type 8 rows get a three-item menu handled by WishMenuListener; every other type gets
            // a different three-item list handled by PostMenuListener.
            if(item.type == 8){
                items = new CharSequence[] { "推荐","置底", "关闭"};
                Dialog dialog = new AlertDialog.Builder(FriendsCircleActivity.this).setItems(items, new WishMenuListener(this, item, position)).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }else{
                items = new CharSequence[] { "置顶","置底", "删除"};
                Dialog dialog = new AlertDialog.Builder(FriendsCircleActivity.this).setItems(items, new PostMenuListener(this, item, position)).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
        return true;
    }

    /**
     * PinResultCallback is given the action, row index and item for handling the reply.
     */
    void sendContentAction(PostsListData item, int position, int action) {
        ApiRequest<BaseBean> request = new PinResultCallback(FriendsCircleActivity.this, this, action, position, item);
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("action", action);
        params.put("post_id", item.id);
        request.request("/v1/school/contentaction", params, FriendsCircleActivity.this, null);
    }

    /**
     * The response goes to RecommendResultCallback with the row index, and the given text is shown
     * while the request runs.
     */
    final void deletePost(int position, PostsListData postsInfo) {
        ApiRequest<BaseBean> request = new RecommendResultCallback(FriendsCircleActivity.this, this, position);
        RequestParams params = new RequestParams();
        params.put("id", postsInfo.id);
        request.request("/v1/posts/delete", params, FriendsCircleActivity.this, "正在删除中...");
    }

}
