/*
 * Shows one lover post with its comments, fetched from /v1/lover_posts/show using the "postid"
 * extra; PostDetailsLoadCallback handles the reply. showPost reads post, so post must be set
 * before it runs. It picks a header holder by post.type, wires that holder's listeners, and puts
 * the header above the comment adapter. It then adds a ChatToolFragment for typing. A sent comment
 * is added to the post locally first and then posted to /v1/lover_comments/create; replyTarget
 * decides whether it goes out as a reply. If anything was sent, finish hands the updated post back
 * to the caller and broadcasts it on the EventBus.
 */
package com.evdaza.myosotis.ui.lover;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.GXListFragment;

/**
 * Serves as the click listener for the action bar and share items, the touch listener for the
 * list, the item listener for the smiley grid and the input bar's ChatToolListener.
 */
public class LoverPostDetailsActivity extends ShareActivity implements
    View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, ChatToolListener {

  /**
   * showPost creates only the holder that matches post.type and leaves the other three null, so
   * any code that uses a holder must branch on post.type in the same way.
   */
  FriendsCircleItemView postViewHolder;
  LoverTaskItemHolder imagePostViewHolder;
  HeartfeltViewHolder textPostViewHolder;
  GiftItemHolder activityPostViewHolder;
  GXListFragment listFragment;
  FrameLayout chatContainer;

  /**
   * Adapter for the comment rows; showPost sets it on the list fragment after the header has been
   * added.
   */
  BaseListAdapter<String> chatCallback;
  /**
   * Null until the show request returns. The share cases in onClick check it, but showPost,
   * showCommentInput and titleWithTimestamp expect it to be set already.
   */
  PostsListData post;

  /**
   * The view the comment input belongs to, chosen per post.type by showCommentInput.
   */
  public TextView replyView;
  /**
   * The comment being answered. When it is null the new comment is top-level and reply_comment_id
   * is sent as 0.
   */
  private PostsListComments replyTarget;
  private SmileyManager smileyManager = SmileyManager.getInstance();
  /**
   * Taken from the "postid" extra, 0 if absent; used for the show request, the share links, the
   * result intent and the HomeEvent.
   */
  int postId4;
  private ChatToolFragment chatToolFragment;
  /**
   * Set as soon as a comment is sent, before the server replies. finish returns a result and posts
   * the HomeEvent only when this is true.
   */
  boolean commentPosted = false;

  @Override
  protected void inflateLayout() {
    super.inflateLayout();
    setContentView(R.layout.postdetails);
  }

  @Override
  protected void initData() {
    super.initData();
    Intent intent = getIntent();
    if (intent != null) {
      // If the extra is missing this stays 0, and the show request asks for id 0.
      postId4 = intent.getIntExtra("postid", 0);
    }
    // Clears the stored "postid" preference each time this screen initialises.
    prefs.edit().putInt("postid", 0).commit();
    chatCallback = new LoverCommentAdapter(this, this);
    this.findViewById(R.id.actionbar_back).setOnClickListener(this);
    listFragment = (GXListFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
    // A transparent selector, so tapped rows show no highlight.
    listFragment.getListView().setSelector(new ColorDrawable(0));
    // Stays hidden until showPost has attached the header and adapter and calls
    // setListShown(true).
    listFragment.setListShown(false);
    // Any touch on the list reaches onTouch, which closes the input panels.
    listFragment.setOnTouchListener((View.OnTouchListener) this);
    this.chatContainer = (FrameLayout) findViewById(R.id.post_details_chat);

    ApiRequest<PostsShow> request = new PostDetailsLoadCallback(this, this);

    RequestParams params = new RequestParams();
    params.putInt("id", postId4);
    request.request("/v1/lover_posts/show", params);
  }

  /**
   * Builds the header by post.type. Type 1 uses HeartfeltViewHolder, 2 uses LoverTaskItemHolder,
   * and 6 uses GiftItemHolder with the comment bar hidden. Any other type uses
   * FriendsCircleItemView and shows the share button.
   */
  final void showPost() {
    View header = null;
    if (post.type == 1) {
      this.textPostViewHolder = new HeartfeltViewHolder(this);
      header = textPostViewHolder.getRootView();
      textPostViewHolder.bind(post);
      textPostViewHolder.commentCountView
          .setOnClickListener(new ConfirmExitClickListener(this));
      textPostViewHolder.commentLayout
          .setOnCommentsListener(new CommentActionListener(this));
      textPostViewHolder.contentView
          .setOnLongClickListener(new PostDetailsLongClickListener(this));
      textPostViewHolder.deleteView
          .setOnClickListener(new PostMenuClickListener(this));

    } else if (post.type == 2) {
      this.imagePostViewHolder = new LoverTaskItemHolder(this);
      header = imagePostViewHolder.getRootView();
      imagePostViewHolder.bind(post);
      imagePostViewHolder.image
          .setOnClickListener(new ImageBrowserClickListener(this));
      imagePostViewHolder.taskOkButton
          .setOnClickListener(new CompleteTaskClickListener(this));
      imagePostViewHolder.commentText
          .setOnClickListener(new ConfirmExitClickListener(this));
      imagePostViewHolder.comments
          .setOnCommentsListener(new LoverCommentListener(this));
      imagePostViewHolder.deleteView
          .setOnClickListener(new LoverPostBackClickListener(this));
    } else if (post.type == 6) {
      this.activityPostViewHolder = new GiftItemHolder(this, true);
      header = activityPostViewHolder.getView();
      activityPostViewHolder.bindData(post);
      // The post's author never sees the apply button; it is invisible to them.
      activityPostViewHolder.applyButton
          .setVisibility(post.user.id == UserSession.getInstance().getUserId() ? View.INVISIBLE : View.VISIBLE);
      // The label depends on status, author and is_comment. With status 0 and is_comment 0,
      // another user sees an action label that varies with sub_type 6001; once is_comment is 1
      // they see a done label. The author sees the close label, and any status other than 0 gives
      // the closed label. Example: status 0, other user, is_comment 0, sub_type 6001 gives "接受礼物".
      activityPostViewHolder.applyButton
          .setText(post.status == 0 ? (post.user.id == UserSession.getInstance().getUserId() ? "关闭" : (post.is_comment == 0 ? (post.sub_type == 6001 ? "接受礼物" : "同意赠送") : (post.sub_type == 6001 ? "已接受" : "已同意"))) : "已关闭");
      // Enabled only when status is 0, the viewer is not the author and is_comment is 0; sub_type
      // never changes the result.
      activityPostViewHolder.applyButton
          .setEnabled(post.status == 0 ? (post.user.id == UserSession.getInstance().getUserId() ? false : (post.is_comment == 0 ? (post.sub_type == 6001 ? true : true) : (post.sub_type == 6001 ? false : false))) : false);

      activityPostViewHolder.applyButton
          .setOnClickListener(new LoverPostSendClickListener(this));
      activityPostViewHolder.deleteView
          .setOnClickListener(new PostMenuClickListener(this));
      activityPostViewHolder.image
          .setOnClickListener(new PostDetailsRefreshClickListener(this));
      // For type 6 the chat bar container is made invisible, though the fragment is still added
      // below.
      chatContainer.setVisibility(View.INVISIBLE);
    } else {
      // Only this default branch shows the share action.
      findViewById(R.id.actionbar_right_view).setVisibility(View.VISIBLE);
      findViewById(R.id.actionbar_right_view).setOnClickListener(this);
      // The share tip shows while the stored flag is unset (it defaults to true), and the next
      // line stores false, so it appears on the first visit only.
      findViewById(R.id.share_tip)
          .setVisibility(getSharedPreferences("userinfo",
              Context.MODE_PRIVATE).getBoolean("share_tip", true) ? View.VISIBLE
              : View.GONE);
      getSharedPreferences("userinfo", Context.MODE_PRIVATE)
          .edit().putBoolean("share_tip", false).commit();
      this.postViewHolder = new FriendsCircleItemView(this);
      // The list-item layout is reused as a header: media, comment, like and empty sections are
      // hidden before binding, and the delete text is shown.
      postViewHolder.imageGrid.setVisibility(View.GONE);
      postViewHolder.imageView.setVisibility(View.GONE);
      postViewHolder.voicePlayView.setVisibility(View.GONE);
      postViewHolder.voiceBubble.setVisibility(View.GONE);
      postViewHolder.commentContainer.setVisibility(View.GONE);
      postViewHolder.commentLayout.setVisibility(View.GONE);
      postViewHolder.laudLayout.setVisibility(View.GONE);
      postViewHolder.commentLineView.setVisibility(View.GONE);
      postViewHolder.itemEmpty.setVisibility(View.GONE);
      postViewHolder.deleteText.setVisibility(View.VISIBLE);
      // Colour 0 is fully transparent, which hides the item's separator line.
      postViewHolder.itemLine.setBackgroundColor(0);
      header = postViewHolder.getView();
      postViewHolder.bindComments(post);
      postViewHolder.bindPost(post);
      postViewHolder.bindLikes(post);
      postViewHolder.getView().findViewById(R.id.item_reward).setVisibility(View.GONE);
      // Shows the comment count when it is above 0, otherwise the "评论" label; titleWithTimestamp
      // repeats this after each send.
      postViewHolder.commentText
      .setText(post.comments_count > 0 ? String.valueOf(post.comments_count) : "评论");
      postViewHolder.laudText
          .setOnClickListener(new LikeToggleListener(this));
      postViewHolder.commentLayout
          .setOnCommentsListener(new CommentEventListener(this));
      postViewHolder.deleteText.setOnClickListener(new LoverPostCloseClickListener(this));
      postViewHolder.commentText
          .setOnClickListener(new ConfirmExitClickListener2(this));
      postViewHolder.imageView
          .setOnClickListener(new PostDetailsRetryClickListener(this));
      postViewHolder.voiceBubble
          .setOnBubbleViewPlayListener(new BubbleViewListener(this));
      postViewHolder.voicePlayView
          .setOnPlayVocieListener(new ListeningModeListener(this));
    }
    // The header is added before setAdapter because older Android versions throw if a header
    // is added after the adapter. Passing false makes the header not selectable.
    listFragment.getListView().addHeaderView(header, null, false);
    listFragment.setAdapter(chatCallback);
    listFragment.setListShown(true);


    Bundle bundle = new Bundle();
    // The bar type is passed by ordinal, so ChatToolFragment must read it back against the same
    // ChatBarType order.
    bundle.putInt("bar_type", ChatBarType.NOVOICEMORE.ordinal());
    bundle.putString("hint", "评论");
    chatToolFragment = (ChatToolFragment) showFragment(LoverPostDetailsActivity.this,
        ChatToolFragment.class.getName(), bundle, "chat_tool", R.id.post_details_chat);
    chatToolFragment.setChatToolListener(this);
    chatToolFragment.setItemClickListener(this);
    // The fragment's views exist only once its transaction has run.
    getSupportFragmentManager().executePendingTransactions();
    chatToolFragment.hideInputPanels();

  }

  /**
   * Sends a report to /v1/feedback/create. The reported id goes out as complain_id and the reason
   * index as content.
   */
  void reportPost(int id, int reason, int type) {
    ApiRequest<BaseBean> request = new ReportCallback(this, this);
    RequestParams params = new RequestParams();
    params.putInt("type", type);
    params.putInt("content", reason);
    params.putInt("complain_id", id);
    request.request("/v1/feedback/create", params, LoverPostDetailsActivity.this, "举报中...");
  }

  /**
   * Starts a top-level comment: clears replyTarget, chooses replyView for post.type, and runs
   * ScrollToCommentRunnable after 200 ms. Before showPost has created the chat tool it does
   * nothing.
   */
  final void showCommentInput() {
    if (chatToolFragment == null) {
      return;
    }
    replyTarget = null;
    if (post.type == 6) {
      replyView = activityPostViewHolder.applyButton;
    } else if (post.type == 1) {
      chatToolFragment.setInputHint("回答");
      replyView = textPostViewHolder.commentCountView;
    } else if (post.type == 2) {
      replyView = imagePostViewHolder.commentText;
    } else {
      chatToolFragment.setInputHint("聊聊");
      replyView = postViewHolder.commentText;
    }
    chatContainer.postDelayed(new ScrollToCommentRunnable(this), 200);
  }

  final void openImageBrowser() {
    Intent intent = new Intent(this, ImageBrowserActivity.class);
    // Opens the image browser at the first image, with deletion turned off.
    intent.putStringArrayListExtra("images", post.images);
    intent.putExtra("position", 0);
    intent.putExtra("isdel", false);
    startActivity(intent);
  }

  @Override
  public void onSend(ChatToolFragment fragment) {
    titleWithTimestamp(fragment.getInputText());
    chatToolFragment.clearInput();
  }

  /**
   * Adds the comment locally before the server confirms it. The id is 0, user and nickname come
   * from UserSession, and reply fields are copied when replyTarget is set. The comment count goes
   * up by one and the header matching post.type is refreshed.
   */
  final void titleWithTimestamp(String title) {
    PostsListComments comment = new PostsListComments();
    comment.id = 0;
    comment.user_id = UserSession.getInstance().getUserId();
    comment.nickname = UserSession.getInstance().getNickname();
    if (replyTarget != null) {
      comment.reply_user_id = replyTarget.user_id;
      comment.reply_user_nickname = replyTarget.nickname;
    }
    comment.text = title;
    post.getComments().add(comment);
    post.setComments_count(post.comments_count + 1);
    if (post.type == 6) {
      // Commenting on a type 6 post sets is_comment to 1. With status 0 and a non-author viewer,
      // the button then shows "已接受" or "已同意" and is disabled.
      post.setIs_comment(1);
      activityPostViewHolder.refreshApplyButton(post);
      activityPostViewHolder.applyButton
        .setVisibility(post.user.id == UserSession.getInstance().getUserId() ? View.INVISIBLE
            : View.VISIBLE);
    activityPostViewHolder.applyButton
        .setText(post.status == 0 ? (post.user.id == UserSession.getInstance().getUserId() ? "关闭" : (post.is_comment == 0 ? (post.sub_type == 6001 ? "接受礼物" : "同意赠送") : (post.sub_type == 6001 ? "已接受" : "已同意"))) : "已关闭");
    activityPostViewHolder.applyButton
        .setEnabled(post.status == 0 ? (post.user.id == UserSession.getInstance().getUserId() ? false : (post.is_comment == 0 ? (post.sub_type == 6001 ? true : true) : (post.sub_type == 6001 ? false : false))) : false);
    } else if (post.type == 1) {
      textPostViewHolder.bindComments(post);
    } else if (post.type == 2) {
      imagePostViewHolder.refreshComments(post);
    } else {
      postViewHolder.bindComments(post);
      postViewHolder.commentText
          .setText(post.comments_count > 0 ? String.valueOf(post.comments_count) : "评论");
    }

    // The comment's index is the last one in the list; for example, after it is added to 3
    // existing comments the position is 3. The reply id is 0 when there is no replyTarget.
    postComment(title, (replyTarget != null ? replyTarget.id : 0), post.getComments()
        .size() - 1);
  }

  /**
   * Clears and hides the input and sets commentPosted before the request is sent; the position
   * goes to CommentCreateCallback.
   */
  private void postComment(final String text, final int comment_id, final int position) {
    chatToolFragment.getEditText().setText("");
    chatToolFragment.hideInputPanels();
    commentPosted = true;
    ApiRequest<CommentsCreate> request = new CommentCreateCallback(this, this, position);
    RequestParams params = new RequestParams();
    params.putInt("post_id", post.id);
    params.putInt("reply_comment_id", comment_id);
    params.put("text", text);
    request.request("/v1/lover_comments/create", params);
  }

  /**
   * An id of 0 or less offers only copy; a positive id also offers report. The text and id are
   * passed to CommentOptionsDialogListener.
   */
  void showCommentMenu(final String text, final int id) {
    CharSequence[] arrayOfCharSequence = id <= 0 ? new CharSequence[] { "复制" }
     : new CharSequence[] { "复制", "举报" };
    Dialog dialog = new AlertDialog.Builder(this)
            .setItems(arrayOfCharSequence,
                new CommentOptionsDialogListener(this, text, id)).create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  @Override
  public void onVoiceRecorded(ChatToolFragment fragment) {

  }

  /**
   * The argument is sent as post_id.
   */
  void likePost(int exchange_id) {
    ApiRequest<PostsLike> request = new LikeRequestCallback(this, this);
    RequestParams params = new RequestParams();
    params.putInt("post_id", exchange_id);
    request.request("/v1/lover_posts/like", params);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.actionbar_right_view:
        showShareDialog();
        break;
      case R.id.actionbar_back:
        finish();
        break;
      // Every share target prefers the video: if both its title and url are set, it shares "分享影音:"
      // plus the title with the video url. Otherwise it shares post.text with a link built from
      // postId4. Nothing happens before post loads.
      case R.id.share_item_weixin:
        if (post != null) {
          if (!TextUtils.isEmpty(post.video.title) && !TextUtils.isEmpty(post.video.url)) {
            shareToWeixin(
                true,
                post.user.nickname,
                "分享影音:"
                    + post.video.title,
                post.user.avatar,
                post.user.vavatar,
                post.video.url);
          } else {
            shareToWeixin(
                true,
                post.user.nickname,
                post.text,
                post.user.avatar,
                post.user.vavatar,
                "http://share.example/share?post_id="
                    + postId4);
          }
          shareDialog.dismiss();
        }
        break;
      // Same as the case above except the first flag is false.
      case R.id.share_item_pyq:
        if (post != null) {
          if (!TextUtils.isEmpty(post.video.title) && !TextUtils.isEmpty(post.video.url)) {
            shareToWeixin(
                false,
                post.user.nickname,
                "分享影音:"
                    + post.video.title,
                post.user.avatar,
                post.user.vavatar,
                post.video.url);
          } else {
            shareToWeixin(
                false,
                post.user.nickname,
                post.text,
                post.user.avatar,
                post.user.vavatar,
                "http://share.example/share?post_id="
                    + postId4);
          }
          shareDialog.dismiss();
        }
        break;
      case R.id.share_item_weibo:
        if (post != null) {
          if (!TextUtils.isEmpty(post.video.title) && !TextUtils.isEmpty(post.video.url)) {
            shareWithImage(
                post.user.nickname,
                "分享影音:"
                    + post.video.title,
                post.user.avatar,
                post.user.vavatar,
                post.video.url);
          } else {
            shareWithImage(
                post.user.nickname,
                post.text,
                post.user.avatar,
                post.user.vavatar,
                "http://share.example/share?post_id="
                    + postId4);
          }
          shareDialog.dismiss();
        }
        break;
      // QQ and Qzone both use buildQqBundle and differ only in its first flag, false here and true
      // for Qzone.
      case R.id.share_item_qq:
        if (post != null) {
          if (!TextUtils.isEmpty(post.video.title) && !TextUtils.isEmpty(post.video.url)) {
            shareToQq(buildQqBundle(
                false,
                post.user.nickname,
                "分享影音:"
                    + post.video.title,
                post.user.avatar,
                post.user.vavatar,
                post.video.url));
          } else {
            shareToQq(buildQqBundle(
                false,
                post.user.nickname,
                post.text,
                post.user.avatar,
                post.user.vavatar,
                "http://share.example/share?post_id="
                    + postId4));
          }
          shareDialog.dismiss();
        }
        break;
      case R.id.share_item_qzone:
        if (post != null) {
          if (!TextUtils.isEmpty(post.video.title) && !TextUtils.isEmpty(post.video.url)) {
            shareToQzone(buildQqBundle(
                true,
                post.user.nickname,
                "分享影音:"
                    + post.video.title,
                post.user.avatar,
                post.user.vavatar,
                post.video.url));
          } else {
            shareToQzone(buildQqBundle(
                true,
                post.user.nickname,
                post.text,
                post.user.avatar,
                post.user.vavatar,
                "http://share.example/share?post_id="
                    + postId4));
          }
          shareDialog.dismiss();
        }
        break;
    }
  }

  /**
   * A tap on your own comment opens a copy/delete menu. A tap on someone else's makes that comment
   * the reply target, sets a "回复nickname:" hint, shows the chat container and scrolls to the
   * tapped view after 200 ms.
   */
  void showCommentActions(final PostsListComments comments, final View view,
          final int position) {
    if (comments.user_id == UserSession.getInstance().getUserId()) {
      CharSequence[] arrayOfCharSequence = { "复制", "删除" };
      Dialog dialog = new AlertDialog.Builder(this)
              .setItems(arrayOfCharSequence,
          new CommentMenuDialogListener(this, comments, position)).create();
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
    } else {
      if (chatToolFragment != null) {
        replyTarget = comments;
        chatToolFragment.setInputHint("回复" + comments.nickname + ":");
      }
      // This shows the container even for type 6 posts, where showPost had made it invisible.
      this.chatContainer.setVisibility(View.VISIBLE);
      chatContainer.postDelayed(new ScrollToViewRunnable(this, view), 200);
    }

  }

  /**
   * The author is asked to confirm deletion through sendCommandWithData(2, ...). Other users
   * choose one of three report reasons, handled by PostDetailsDialogListener.
   */
  final void showPostMenu() {
    if (post.user.id == UserSession.getInstance().getUserId()) {
      DialogParams params = new DialogParams();
      params.setTitle("提示");
      params.setMessage("确定删除吗?");
      params.setPositiveListener(new DeletePostDialogListener(this));
      sendCommandWithData(2, params);
    } else {
      CharSequence[] arrayOfCharSequence = { "色情暴力", "广告诈骗", "其他" };
      Dialog dialog = new AlertDialog.Builder(this)
              .setItems(arrayOfCharSequence, new PostDetailsDialogListener(this))
              .create();
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      return false;
    }
    if (chatToolFragment != null) {
      chatToolFragment.hideInputPanels();
    }
    return false;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (parent.getId()) {
      case R.id.chat_gridview:
        if (!TextUtils.isEmpty(view.getTag().toString())) {
          String str = (String) view.getTag();
          if (str.equals("del")) {
            chatToolFragment.sendDeleteKey();
          } else {
            chatToolFragment.appendText(smileyManager.replaceSmileys(str));
          }
        }
        break;
      default:
        break;
    }

  }

  @Override
  public void finish() {
    if (commentPosted) {
      Intent intent = new Intent();
      intent.putExtra("delete", false);
      intent.putExtra("data", post);
      intent.putExtra("postid", postId4);
      intent.putExtra("pos", getIntent().getIntExtra("pos", 0));
      intent.putExtra("userid",
          getIntent().getIntExtra("userid", 0));
      setResult(Activity.RESULT_OK, intent);
      HomeEvent event = new HomeEvent();
      event.type = 105;
      event.arg1 = postId4;
      event.flag = false;
      event.text = new com.google.gson.Gson().toJson(post);
      de.greenrobot.event.EventBus.getDefault().post(event);
    }
    super.finish();
  }

  @Override
  protected void onDestroy() {
    // Stops the shared audio session that the voice views may have started.
    AudioHelper.getSession().stop();
    super.onDestroy();
  }

}
