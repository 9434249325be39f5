/*
 * Drives one post's detail screen in two phases: initData reads the id, prepares the list and
 * starts the show request, and showPost, once post is set, builds the header and the comment bar.
 * Until then post and chatTool are null, which is why the menus, the share items, showCommentInput
 * and finish each check first. A comment typed in the bar is added to post locally by onSend and
 * sent to /v1/comments/create, and dataChanged makes finish hand the changed post back.
 * loverPostView and normalPostView are exclusive by post.type, so code touching either branches on
 * type 6.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsLike;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.PostsShow;
import com.evdaza.myosotis.ui.chat.ChatBarType;
import com.evdaza.myosotis.ui.chat.ChatToolFragment;
import com.evdaza.myosotis.ui.chat.ChatToolListener;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.home.ShareActivity;
import com.evdaza.myosotis.ui.lover.FriendsCircleItemView;
import com.evdaza.myosotis.ui.lover.GiftItemHolder;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.GXListFragment;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * Details of one feed post, loaded from /v1/posts/show with the "postid" extra (layout
 * "postdetails"). The post is the list header (GiftItemHolder for gift posts, type 6, otherwise
 * FriendsCircleItemView); likes, comments, reports, deletion and sharing go through the helper
 * classes of this package. When the post changed here, finish() returns it to the caller
 * ("delete", "pos", "userid", "post") and posts HomeEvent 106 so the feed replaces its row.
 */
public class PostDetailsActivity extends ShareActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ChatToolListener {

    /**
     * Null until the loaded post is stored here; this class only reads it and updates it in place.
     */
    PostsListData post;
    GXListFragment listFragment;
    /**
     * Created in initData but attached only in showPost, after the header has been added.
     */
    BaseListAdapter<String> commentAdapter;
    /**
     * Null until showPost places the fragment, so showCommentInput returns early before the post
     * has loaded.
     */
    ChatToolFragment chatTool;
    /**
     * Holds the comment bar; hidden at start and after each send, made visible by
     * showCommentInput.
     */
    View chatContainer;
    /** The view the list scrolls to when the comment bar opens for the post itself. */
    View inputView;
    /**
     * The comment being answered, or null for a comment on the post; onSend copies its user into
     * the new comment and sends its id as reply_comment_id, 0 when null.
     */
    PostsListComments replyComment;
    /**
     * Built only for gift posts (type 6) and null otherwise.
     */
    GiftItemHolder loverPostView;
    /**
     * Built only for non-gift posts and null for type 6, so touch it only on that branch.
     */
    FriendsCircleItemView normalPostView;
    /**
     * Set by onSend; finish returns the post and posts the HomeEvent only when it is true.
     */
    boolean dataChanged = false;
    /**
     * The id from the "postid" extra, 0 when absent; used for the show request, the share link and
     * the event's arg1.
     */
    int postId3;

    private SmileyManager smileyManager = SmileyManager.getInstance();

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // With no intent postId3 keeps its default 0, and the request below still goes out with id
        // 0.
        if (intent != null) {
            postId3 = intent.getIntExtra("postid", 0);
        }
        // A share from this screen is no wish support, so the inherited post id is cleared.
        setPostId(0);
        commentAdapter = new PostDetailsAdapter(this, this);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        listFragment = (GXListFragment) findFragment(getResources().getString(R.string.tag_list_fragment));
        // A ColorDrawable of color 0 is fully transparent, so pressed rows show no highlight.
        listFragment.getListView().setSelector(new ColorDrawable(0));
        // The list stays hidden until showPost has added the header and adapter and calls
        // setListShown(true).
        listFragment.setListShown(false);
        listFragment.setOnTouchListener(new CommentBarTouchListener(this));
        chatContainer = findViewById(R.id.post_details_chat);
        chatContainer.setVisibility(View.GONE);

        ApiRequest<PostsShow> request = new PostDetailsCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("id", postId3);
        request.request("/v1/posts/show", params);
    }

    /**
     * Called once the post has loaded: builds the header for its type, attaches the list adapter
     * and adds the comment bar.
     */
    final void showPost() {
        View header;
        // The post type decides the header class and which of loverPostView and normalPostView
        // gets set.
        if (post.type == 6) {
            loverPostView = new GiftItemHolder(this, true);
            header = loverPostView.getView();
            loverPostView.bindData(post);
            // The owner closes a gift from the feed; here only others apply or comment.
            loverPostView.applyButton.setVisibility(
                    post.user.id == UserSession.getInstance().getUserId() ? View.INVISIBLE : View.VISIBLE);
            // In a gift header the apply button opens the comment box, and deleteView goes to
            // PostDetailsClickListener.
            loverPostView.applyButton.setOnClickListener(new CommentBoxClickListener(this));
            loverPostView.deleteView.setOnClickListener(new PostDetailsClickListener(this));
        } else {
            // Only non-gift posts get the action-bar share button and the share tip.
            findViewById(R.id.actionbar_right_view).setVisibility(View.VISIBLE);
            findViewById(R.id.actionbar_right_view).setOnClickListener(new ShareButtonListener(this));
            findViewById(R.id.share_tip).setOnClickListener(new ShareClickListener(this));
            normalPostView = new FriendsCircleItemView(this);
            // These parts of the feed row are hidden before binding, while deleteText, the
            // delete/report text here, is forced visible for every viewer.
            normalPostView.imageGrid.setVisibility(View.GONE);
            normalPostView.voicePlayView.setVisibility(View.GONE);
            normalPostView.voiceBubble.setVisibility(View.GONE);
            normalPostView.commentContainer.setVisibility(View.GONE);
            normalPostView.commentLayout.setVisibility(View.GONE);
            normalPostView.laudLayout.setVisibility(View.GONE);
            normalPostView.commentLineView.setVisibility(View.GONE);
            normalPostView.itemEmpty.setVisibility(View.GONE);
            normalPostView.deleteText.setVisibility(View.VISIBLE);
            header = normalPostView.getView();
            normalPostView.bindPost(post);
            normalPostView.bindComments(post);
            normalPostView.bindLikes(post);
            // Shows the count, or the fallback label at 0: three comments read "3".
            normalPostView.commentText.setText(post.comments_count > 0 ? String.valueOf(post.comments_count) : "评论");
            // Likes, the comment button, taps on listed comments, the post menu and both voice
            // views each go to their own listener class of this package.
            normalPostView.laudText.setOnClickListener(new LikeClickListener(this));
            normalPostView.commentText.setOnClickListener(new CommentBoxButtonListener(this));
            normalPostView.commentLayout.setOnCommentsListener(new CommentItemListener(this));
            normalPostView.deleteText.setOnClickListener(new MoreClickListener(this));
            normalPostView.voiceBubble.setOnBubbleViewPlayListener(new BubbleViewTipListener(this));
            normalPostView.voicePlayView.setOnPlayVocieListener(new BubbleStateTipListener(this));
        }
        // The header goes in before the adapter, and is not selectable.
        listFragment.getListView().addHeaderView(header, null, false);
        // Must follow addHeaderView: before API 19, ListView throws IllegalStateException when a
        // header is added after the adapter.
        listFragment.setAdapter(commentAdapter);
        listFragment.setListShown(true);

        Bundle bundle = new Bundle();
        // bar_type travels as an ordinal, so reordering ChatBarType's constants changes what the
        // fragment receives.
        bundle.putInt("bar_type", ChatBarType.NOVOICEMORE.ordinal());
        bundle.putString("hint", "评论");
        // The bar fragment is placed in post_details_chat, the container kept hidden until a
        // comment starts.
        chatTool = (ChatToolFragment) showFragment(this, ChatToolFragment.class.getName(), bundle,
                "chat_tool", R.id.post_details_chat);
        // Sends come back to onSend and smiley grid taps to onItemClick.
        chatTool.setChatToolListener(this);
        chatTool.setItemClickListener(this);
    }

    /**
     * Opens the comment bar for a comment on the post itself and scrolls the post's comment
     * button above it.
     */
    final void showCommentInput() {
        if (chatTool == null) {
            return;
        }
        // Clearing replyComment makes the next send a comment on the post rather than a reply.
        replyComment = null;
        chatTool.setInputHint("聊聊");
        chatContainer.setVisibility(View.VISIBLE);
        // The scroll target depends on the header built in showPost, which is why this runs only
        // once chatTool exists.
        inputView = post.type == 6 ? loverPostView.applyButton : normalPostView.commentText;
        // The scroll runs 200 ms later rather than at once, after the bar just made visible has
        // been laid out.
        chatContainer.postDelayed(new ScrollToBubbleRunnable(this), 200);
    }

    /**
     * The post menu of the delete/report text: the owner confirms a deletion, anyone else picks a
     * report reason.
     */
    final void showPostMenu() {
        if (post == null) {
            return;
        }
        // Equal author and session user ids mean delete; any other viewer gets the report choices.
        if (post.user.id == UserSession.getInstance().getUserId()) {
            DialogParams params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确定删除吗?");
            // Deletion happens only on the dialog's positive button, through
            // DeletePostClickListener.
            params.setPositiveListener(new DeletePostClickListener(this));
            sendCommandWithData(2, params);
        } else {
            // ReportPostDialogListener receives the tapped index, 0 to 2, in this order.
            CharSequence[] items = { "色情暴力", "广告诈骗", "其他" };
            Dialog dialog = new AlertDialog.Builder(this).setItems(items, new ReportPostDialogListener(this)).create();
            // Tapping outside dismisses the list without a report.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Opens the share dialog; its items come back to onClick.
     */
    final void showMoreMenu() {
        if (post != null) {
            showShareDialog();
        }
    }

    /**
     * Sends a complaint with id as complain_id, reason as content and type as type; unlike the
     * other requests here it passes this activity and a progress text.
     */
    final void reportFeedback(int id, int reason, int type) {
        ApiRequest<BaseBean> request = new ReportPostCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("type", type);
        params.putInt("content", reason);
        params.putInt("complain_id", id);
        request.request("/v1/feedback/create", params, this, "举报中...");
    }

    /**
     * Sends post_id to /v1/posts/like; the reply goes to PostLikeCallback as a PostsLike.
     */
    final void reportSupport(int postId) {
        ApiRequest<PostsLike> request = new PostLikeCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("post_id", postId);
        request.request("/v1/posts/like", params);
    }

    /**
     * The comment is shown at once (id 0) and the count raised; CreateCommentCallback2 lowers the
     * count again if the server refuses it.
     */
    @Override
    public void onSend(ChatToolFragment tool) {
        String text = tool.getInputText();
        PostsListComments comment = new PostsListComments();
        comment.id = 0;
        comment.user_id = UserSession.getInstance().getUserId();
        comment.nickname = UserSession.getInstance().getNickname();
        // Reply fields are filled only when answering a comment; otherwise they keep 0 and the
        // empty string.
        if (replyComment != null) {
            comment.reply_user_id = replyComment.user_id;
            comment.reply_user_nickname = replyComment.nickname;
        }
        comment.text = text;
        // List, count and is_comment move together: with 4 comments the count becomes 5, and a
        // non-gift header then shows "5".
        post.getComments().add(comment);
        post.setComments_count(post.comments_count + 1);
        post.setIs_comment(1);
        // A gift header only refreshes its apply button; a normal header rebinds its comments and
        // count label.
        if (post.type == 6) {
            loverPostView.refreshApplyButton(post);
        } else {
            normalPostView.bindComments(post);
            normalPostView.commentText.setText(post.comments_count > 0 ? String.valueOf(post.comments_count) : "评论");
        }
        dataChanged = true;
        tool.clearInput();
        tool.hideInputPanels();
        chatContainer.setVisibility(View.GONE);

        // The callback gets the position just added, size minus one (with 3 earlier comments, 3),
        // along with the text and the post's author.
        ApiRequest<CommentsCreate> request = new CreateCommentCallback2(this, this,
                post.getComments().size() - 1, text, post.user);
        RequestParams params = new RequestParams();
        params.putInt("post_id", post.id);
        // replyComment is still set at this point; 0 means a comment on the post itself.
        params.putInt("reply_comment_id", replyComment != null ? replyComment.id : 0);
        params.put("text", text);
        request.request("/v1/comments/create", params);
    }

    @Override
    public void onVoiceRecorded(ChatToolFragment tool) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                // Back goes through finish, so any change is handed back there.
                finish();
                break;
            case R.id.share_item_weixin:
            case R.id.share_item_pyq:
            case R.id.share_item_weibo:
            case R.id.share_item_qq:
            case R.id.share_item_qzone:
                // Share items do nothing until the post has loaded; the inherited shareDialog is
                // dismissed after the share call.
                if (post != null) {
                    sharePost(v.getId());
                    shareDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A video post shares its video link, any other post its text with the share page of the
     * post.
     */
    private void sharePost(int itemId) {
        // TextUtils.isEmpty is true for null or "", so both title and url must hold text for a
        // video share.
        boolean video = !TextUtils.isEmpty(post.video.title) && !TextUtils.isEmpty(post.video.url);
        String summary = video ? "分享影音:" + post.video.title : post.text;
        // Without a video the link is the share page with postId3 as post_id; post 42 gives
        // post_id=42.
        String url = video ? post.video.url : "http://share.example/share?post_id=" + postId3;
        switch (itemId) {
            case R.id.share_item_weixin:
                // The weixin and pyq items differ only in shareToWeixin's first argument, true
                // here and false below.
                shareToWeixin(true, post.user.nickname, summary, post.user.avatar, post.user.vavatar, url);
                break;
            case R.id.share_item_pyq:
                shareToWeixin(false, post.user.nickname, summary, post.user.avatar, post.user.vavatar, url);
                break;
            case R.id.share_item_weibo:
                shareWithImage(post.user.nickname, summary, post.user.avatar, post.user.vavatar, url);
                break;
            case R.id.share_item_qq:
                // The qq and qzone items likewise differ in buildQqBundle's first argument and
                // then use different send methods.
                shareToQq(buildQqBundle(false, post.user.nickname, summary, post.user.avatar, post.user.vavatar, url));
                break;
            case R.id.share_item_qzone:
                shareToQzone(buildQqBundle(true, post.user.nickname, summary, post.user.avatar, post.user.vavatar, url));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the smiley grid, chat_gridview, is handled.
        switch (parent.getId()) {
            case R.id.chat_gridview:
                // "del" deletes one character, any other tag is a smiley.
                if (!TextUtils.isEmpty(view.getTag().toString())) {
                    String smiley = (String) view.getTag();
                    if (smiley.equals("del")) {
                        chatTool.sendDeleteKey();
                    } else {
                        // The tag goes through replaceSmileys before it is appended to the input.
                        chatTool.appendText(smileyManager.replaceSmileys(smiley));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Nothing is returned if nothing changed or the post never loaded; the caller then gets
        // RESULT_CANCELED.
        if (dataChanged && post != null) {
            Intent intent = new Intent();
            // delete is always false here, as this path only reports an edited post.
            intent.putExtra("delete", false);
            // pos and userid are echoed from the launching intent, 0 when absent.
            intent.putExtra("pos", getIntent().getIntExtra("pos", 0));
            intent.putExtra("userid", getIntent().getIntExtra("userid", 0));
            // The post goes in as a Serializable extra, relying on PostsListData implementing
            // Serializable.
            intent.putExtra("post", post);
            setResult(Activity.RESULT_OK, intent);
            // Besides the activity result, the same post goes out as JSON on the EventBus, with
            // type 106 and arg1 set to postId3.
            HomeEvent event = new HomeEvent();
            event.type = 106;
            event.arg1 = postId3;
            event.flag = false;
            event.text = new Gson().toJson(post);
            EventBus.getDefault().post(event);
        }
        // setResult comes before super.finish, since a result set after finishing does not reach
        // the caller.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the AudioHelper session before teardown, so playback started on this screen does
        // not outlive it.
        AudioHelper.getSession().stop();
        super.onDestroy();
    }
}
