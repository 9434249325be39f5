/*
 * Shows one wish post and its list of supports, and lets the user support, comment on, share,
 * report, close or delete it. initData builds the screen, adds the header to the list before the
 * adapter, embeds the chat input fragment and then requests the post. Callback objects that take
 * this activity handle each server response. Handlers share the post, postId, supportAdapter and
 * the commentPosition/replyComment pair, and most click paths do nothing while post is still null.
 * EventBus registration spans initData to onDestroy, and finish reports any support change back to
 * the caller and over EventBus.
 */
package com.evdaza.myosotis.ui.wish;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.PostsShow;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.model.SupportList;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.chat.ChatBarType;
import com.evdaza.myosotis.ui.chat.ChatToolFragment;
import com.evdaza.myosotis.ui.chat.ChatToolListener;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.home.ShareActivity;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.widget.DecoratorViewPager;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.GXProgressBar;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 祈愿详情界面
 */
public class WishDetailsActivity extends ShareActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener, ChatToolListener, LoadMoreListener {
    /**
     * 缓存所有的小圆点
     */
    private ArrayList<View> dotViews;
    /**
     * Header image pager; showImages gives it an adapter and this activity tracks its pages to
     * move the focused dot.
     */
    private DecoratorViewPager viewPager;
    /**
     * Used only by onItemClick to turn an emoji grid tag into the smiley text appended to the
     * input.
     */
    private SmileyManager emojiManager = SmileyManager.getInstance();

    /**
     * Null until a load callback fills it; the checks below skip actions while it is null.
     */
    PostsListData post;

    /**
     * 消息输入控件
     */
    ChatToolFragment chatTool;
    /**
     * 评论输入框布局
     */
    LinearLayout commentLayout;
    /**
     * 回复评论
     */
    PostsListComments replyComment;
    /**
     * 点击了哪个支持留言
     */
    int commentPosition = 0;
    /**
     * 支持界面请求码
     */
    private final int REQUEST_CODE = 10088;
    /**
     * 支持数据是否有变化，结束时返回结果
     */
    boolean supportChanged = false;
    /**
     * 当前选中的小圆点
     */
    private int currentPage = 0;
    /**
     * Taken from the "postid" intent extra, defaulting to 0. It is sent with every post and
     * support request, used in every share link and matched against incoming HomeEvents.
     */
    private int postId;
    /**
     * 列表状态监听
     */
    ListStateListener listener = new WishDetailsScrollListener(this);
    /**
     * 列表Fragment
     */
    GXListFragment listFragment;
    /**
     * 支持列表Adapter
     */
    BaseListAdapter<SupportList.SupportListData> supportAdapter;


    // Header
    /**
     * 头像
     */
    GXAvatar avatarView;
    /**
     * 查看全部
     */
    TextView lookAllView;
    /**
     * 祈愿标题
     */
    TextView titleView;
    /**
     * 祈愿文本详情
     */
    TextView contentView;
    /**
     * 昵称
     */
    TextView nicknameView;
    /**
     * 年龄
     */
    TextView ageView;
    /**
     * 地址
     */
    TextView addressView;
    /**
     * 赏金
     */
    private TextView priceView;
    /**
     * 举报
     */
    TextView reportView;
    /**
     * 支持人数
     */
    private TextView supportView;
    /**
     * 完成度
     */
    private TextView completeView;
    /**
     * 剩余天数
     */
    TextView dayView;
    /**
     * 进度条
     */
    private GXProgressBar progressBar;
    /**
     * 点的LinearLayout
     */
    LinearLayout dotLayout;
    /**
     * ViewPager的FrameLayout
     */
    FrameLayout viewPagerLayout;
    // Bottom---------------------------------
    /**
     * 支持
     */
    private TextView commitView;
    /**
     * 转发
     */
    private TextView shareView;
    /**
     * 删除/关闭
     */
    private TextView deleteView;

    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_wish_details);
        Intent data = getIntent();
        if (data != null) {
            // A missing extra leaves postId at 0, which is then still stored and requested.
            postId = data.getIntExtra("postid", 0);
        }
        // Hands the id to the ShareActivity base before any share action can run.
        setPostId(postId);
        // commit() writes the id to preferences synchronously, so it is stored before the rest of
        // setup runs.
        prefs.edit().putInt("postid", postId).commit();
        // Init customize actionbar
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        // The right action bar view opens the comment box in support-message mode; see onClick.
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        findViewById(R.id.share_layout).setOnClickListener(this);
        findViewById(R.id.commit_layout).setOnClickListener(this);
        // The support label and its layout both route to the same onClick branch.
        commitView = (TextView) findViewById(R.id.commit_view);
        shareView = (TextView) findViewById(R.id.share_view);
        deleteView = (TextView) findViewById(R.id.details_delete_view);
        shareView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        // Container of the chat input; kept hidden until showCommentBox makes it visible.
        commentLayout = (LinearLayout) findViewById(R.id.friends_circle_layout);
        commitView.setOnClickListener(this);
        // Init data and load posts
        supportAdapter = new SupportListAdapter(this, this);
        // The fragment is looked up by tag, so it must come from the layout set just above;
        // without it the next line throws.
        listFragment = (GXListFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
        // A transparent selector stops rows from showing the default pressed highlight.
        listFragment.getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The header is added before setAdapter; older ListView versions reject addHeaderView
        // once an adapter is set. Passing false makes the header unselectable.
        listFragment.getListView().addHeaderView(createHeaderView(), null, false);
        // Leaves 48dp of padding under the last row so it can scroll clear of the bottom area.
        listFragment.getListView().setPadding(0, 0, 0, CommonUtils.dpToPx(48, this));
        listFragment.setAdapter(supportAdapter);
        // Pull-to-refresh is off; only load-more paging is wired to this activity.
        listFragment.setRefreshEnabled(false);
        listFragment.setLoadMoreListener(this);
        // Touch handling on the list is delegated to a separate listener bound to this activity.
        listFragment.getListView().setOnTouchListener(new WishDetailsTouchListener(this));

        Bundle bundle = new Bundle();
        // The bar type goes in as its enum ordinal, so the fragment has to read it back by the
        // same ordering.
        bundle.putInt("bar_type", ChatBarType.NOVOICEMORE.ordinal());
        // showFragment places the chat tool in the friends_circle_chattool container under the tag
        // "chat_tool".
        chatTool = (ChatToolFragment) showFragment(this, ChatToolFragment.class.getName(),
                bundle, "chat_tool", R.id.friends_circle_chattool);
        chatTool.setChatToolListener(this);
        chatTool.setItemClickListener(this);
        // Hidden here even though the fragment was just added, so no input shows until a comment
        // is requested.
        commentLayout.setVisibility(View.GONE);
        // The request goes out only after every header view is bound, because the response path
        // fills those views.
        loadPost();
        // Registers onEventMainThread for HomeEvents; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    private void loadPost() {
        // Response handling, including filling post, lives in the load callback, which gets this
        // activity as both owner and context.
        ApiRequest<PostsShow> apiRequest = new WishDetailsLoadCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("id", postId);
        apiRequest.request("/v1/posts/show", params);
    }

    /**
     * Redraws the support count, amount label, percentage label position and progress bar from
     * post. Example on a 1080px-wide screen at density 3: paid 30, price 120 gives compete 25, and
     * measure is ceil(1020 / 100.0 * 25) = 255, minus 30px = 225 as the label's left margin.
     */
    final void updateProgress() {
        if (post != null) {
            supportView.setText(post.support_count + "人");
            // Both amounts are floored before display, so paid 30.7 of 120.0 reads "￥30/120".
            priceView.setText("￥" + (int) Math.floor(post.paid_amount) + "/" + (int) Math.floor(post.price));
            // The division is in double, so price 0 gives Infinity (or NaN for 0/0). The int cast
            // turns these into Integer.MAX_VALUE or 0, and the bar is clamped below.
            int compete = (int) (post.paid_amount / post.price * 100);
            int measure = (int) Math.ceil((getResources().getDisplayMetrics().widthPixels - CommonUtils.dpToPx(20, this)) / 100.0 * compete);
            measure = measure - CommonUtils.dpToPx(10, this);
            // Margins within 100px of the usable width snap back to usable width minus 160px. With
            // the example screen, any measure of 920 or more becomes 860, which keeps the label on
            // screen.
            if (measure >= getResources().getDisplayMetrics().widthPixels - CommonUtils.dpToPx(20, this) - 100) {
                measure = getResources().getDisplayMetrics().widthPixels - CommonUtils.dpToPx(20, this) - 160;
            }
            // A negative margin, for example 0% minus the 10dp offset, is clamped to 0.
            if (measure < 0) measure = 0;
            // A payment under 1% of the price still shows 1% instead of 0%.
            if (compete == 0 && post.paid_amount > 0) compete = 1;
            completeView.setText("完成" + compete + "%");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) completeView.getLayoutParams();
            layoutParams.leftMargin = measure;
            completeView.setLayoutParams(layoutParams);
            // The label can read above 100%, but the bar is capped at 100.
            progressBar.setProgress(compete > 100 ? 100 : compete);
        }
    }

    /**
     * Sends a report to /v1/feedback/create. type, content and complain_id are passed through
     * unchanged, and the request shows the "举报中..." progress text on this activity.
     */
    void reportComplaint(int complainId, int content, int type) {
        ApiRequest<BaseBean> apiRequest = new WishReportCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("type", type);
        params.putInt("content", content);
        params.putInt("complain_id", complainId);
        apiRequest.request("/v1/feedback/create", params, this,
                "举报中...");
    }

    /**
     * Sets the bottom buttons from ownership (post.user.id against the session user) and
     * gift_status. Status 1 shows "已关闭", 2 or 3 shows "已结束", and 0 leaves the post open for
     * support. The closed and ended states strip the support label's icons and use the closed
     * background.
     */
    final void updateActionButtons() {
        if (post != null) {
            // 我的祈愿
            if (post.user.id == UserSession.getInstance().getUserId()) {
                // Owner with a closed wish: sharing is hidden and the delete view is offered as
                // "删除".
                if (post.gift_status == 1) {
                    commitView.setText("已关闭");
                    findViewById(R.id.commit_layout).setBackgroundResource(R.drawable.close_button_bg);
                    findViewById(R.id.share_layout).setVisibility(View.GONE);
                    shareView.setVisibility(View.GONE);
                    commitView.setCompoundDrawables(null, null, null, null);
                    deleteView.setVisibility(View.VISIBLE);
                    deleteView.setText("删除");
                } else if (post.gift_status == 2 || post.gift_status == 3) {
                    // 已结束
                    commitView.setText("已结束");
                    commitView.setCompoundDrawables(null, null, null, null);
                    findViewById(R.id.commit_layout).setBackgroundResource(R.drawable.close_button_bg);
                    shareView.setText("转发支持");
                    findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
                    shareView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.GONE);
                } else if (post.gift_status == 0) {
                    // Owner with an open wish: the delete view reads "关闭" and onClick turns it
                    // into the close dialog.
                    commitView.setText("求支持");
                    findViewById(R.id.share_layout).setVisibility(View.GONE);
                    shareView.setVisibility(View.GONE);
                    deleteView.setVisibility(View.VISIBLE);
                    deleteView.setText("关闭");
                }
                // 他人的祈愿
            } else {
                if (post.gift_status == 1) {
                    commitView.setText("已关闭");
                    findViewById(R.id.commit_layout).setBackgroundResource(R.drawable.close_button_bg);
                    shareView.setText("转发支持");
                    commitView.setCompoundDrawables(null, null, null, null);
                    findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
                    shareView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.GONE);
                } else if (post.gift_status == 2 || post.gift_status == 3) {
                    commitView.setText("已结束");
                    shareView.setText("转发支持");
                    commitView.setCompoundDrawables(null, null, null, null);
                    findViewById(R.id.commit_layout).setBackgroundResource(R.drawable.close_button_bg);
                    findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
                    shareView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.GONE);
                } else {
                    commitView.setText("支持Ta");
                    shareView.setText("转发支持");
                    findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
                    shareView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Requests 20 supports per page. The first page uses offset 0; later pages use the number of
     * rows already in the adapter, so with 40 loaded the offset is 40. The callback receives
     * firstPage to tell a first page from an appended one.
     */
    void loadSupportList(boolean firstPage) {
        ApiRequest<SupportList> apiRequest = new SupportListCallback(this, this, firstPage);
        RequestParams params = new RequestParams();
        params.putInt("post_id", postId);
        params.putInt("limit", 20);
        params.putInt("offset", firstPage ? 0 : supportAdapter.getCount());
        apiRequest.request("/v1/support/list", params);
    }

    /**
     * Rebuilds one dot per image and then sets the pager adapter. A null list changes nothing.
     */
    void showImages(ArrayList<String> images) {
        if (images == null) return;
        // Old dots are cleared from both the cache and the layout, so reloading a post does not
        // stack a second set.
        dotViews.clear();
        // 点的数量根据图片数量动态创建
        dotLayout.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            // 初始化小圆点
            View dotView = new View(this);
            // 默认都是普通的灰色点
            dotView.setBackgroundResource(R.drawable.dot_normal);
            // Each dot is 8dp square with 10dp of right spacing.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    CommonUtils.dpToPx(8, this), CommonUtils.dpToPx(8, this));
            // 右边的间距10dp
            layoutParams.rightMargin = CommonUtils.dpToPx(10, this);
            dotView.setLayoutParams(layoutParams);

            // 把小圆点加入到父控件中
            dotLayout.addView(dotView);
            dotViews.add(dotView);
        }
        // The first dot starts focused, matching the pager's initial page.
        dotViews.get(0).setBackgroundResource(R.drawable.dot_focused);
        dotLayout.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new ImagePagerAdapter(this, images));
    }

    /**
     * A commentPosition of -1 (set from the action bar) posts a type 2 support message for the
     * whole post. Any other value adds a comment to that support row. The comment is shown at once
     * with id 0, and the request follows.
     */
    @Override
    public void onSend(ChatToolFragment fragment) {
        if (commentPosition == -1) {
            ApiRequest<SupportCreate> apiRequest = new SupportCreateCallback(this, this);
            RequestParams params = new RequestParams();
            params.putInt("type", 2);
            params.putInt("post_id", post.id);
            params.put("body", fragment.getInputText());
            apiRequest.request("/v1/support/create", params, this, null);
        } else {
            PostsListComments comments = new PostsListComments();
            comments.id = 0;
            // The local comment takes the session user's id and nickname so the row can render
            // before the server answers.
            comments.user_id = UserSession.getInstance().getUserId();
            comments.nickname = UserSession.getInstance().getNickname();
            // Reply fields are filled only when replying to an existing comment; otherwise they
            // stay at their defaults.
            if (replyComment != null) {
                comments.reply_user_id = replyComment.user_id;
                comments.reply_user_nickname = replyComment.nickname;
            }
            comments.text = fragment.getInputText();
            supportAdapter.getItem(commentPosition).getComments().add(comments);
            supportAdapter.getItem(commentPosition).setIs_comment(1);
            supportAdapter.getItem(commentPosition).setComments_count(supportAdapter.getItem(commentPosition).comments_count + 1);
            supportAdapter.notifyDataSetChanged();
            // Passes the row index and the new comment's index within that row. If row 2 already
            // had 3 comments, the new one is at index 3. The reply id is 0 when this is not a
            // reply.
            createSupportComment(supportAdapter.getItem(commentPosition).user, fragment.getInputText(),
                    commentPosition,
                    replyComment != null ? replyComment.id : 0,
                    supportAdapter.getItem(commentPosition).getComments().size() - 1
            );
            // 清除输入框
            chatTool.clearInput();
        }
    }

    /**
     * Hides the comment box and input panels and then sends the comment for the support at
     * serverPosition. The callback gets both indexes so it can find the locally added comment in
     * that row.
     */
    private void createSupportComment(User user, String body, final int serverPosition, int replyId, final int clientPosition) {
        // INVISIBLE keeps the layout's space, unlike the GONE used at startup.
        commentLayout.setVisibility(View.INVISIBLE);
        chatTool.hideInputPanels();
        ApiRequest<CommentsCreate> apiRequest = new CommentCreateCallback(this, this, clientPosition, serverPosition);
        RequestParams params = new RequestParams();
        params.putInt("support_id", supportAdapter.getItem(serverPosition).id);
        params.putInt("reply_comment_id", replyId);
        params.put("text", body);
        apiRequest.request("/v1/support_comment/create", params);
    }

    @Override
    public void onVoiceRecorded(ChatToolFragment fragment) {
    }

    /**
     * Handles taps in the chat tool's emoji grid. A "del" tag sends a delete key; any other tag is
     * turned into smiley text and appended to the input.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.chat_gridview:
                if (!TextUtils.isEmpty(view.getTag().toString())) {
                    String tag = (String) view.getTag();
                    if (tag.equals("del")) {
                        chatTool.sendDeleteKey();
                    } else {
                        chatTool.appendText(emojiManager.replaceSmileys(tag));
                    }
                }
                break;
        }
    }

    /**
     * Opens the input for a support row (position) or for a post-level message (-1). Users who
     * have not supported the wish and do not own it get a toast instead.
     */
    void showCommentBox(int position, View view) {
        if (post.is_support == 0 && post.user_id != UserSession.getInstance().getUserId()) {
            CommonUtils.showShortToast(this, "支持筹款后可以评论");
            return;
        }
        if (chatTool != null) {
            commentPosition = position;
            // Clearing replyComment makes every opened box start as a plain comment, not a reply.
            replyComment = null;
            chatTool.setInputHint("评论");
            commentLayout.setVisibility(View.VISIBLE);
        }
        if (view != null) {
            // The scroll runs 300 ms later, after the box has become visible, and moves to the
            // given row view.
            commentLayout.postDelayed(new ScrollToViewRunnable(this, view), 300);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * Moves the focused dot from the previously selected page to i and remembers i for the next
     * change.
     */
    @Override
    public void onPageSelected(int i) {
        dotViews.get(currentPage).setBackgroundResource(R.drawable.dot_normal);
        dotViews.get(i).setBackgroundResource(R.drawable.dot_focused);
        currentPage = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Converts milliseconds into days, hours and minutes and shows days rounded up. Anything under
     * a full day, including zero or negative time, shows "剩余1天". Example: 2 days 5 hours gives day
     * 2 and "剩余3天".
     */
    String formatRemainingTime(long remainingTime) {
        long day = remainingTime / (24 * 60 * 60 * 1000);
        long hour = (remainingTime - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = (remainingTime - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
        if (day <= 0 && hour <= 0 && min <= 0) {
            return "剩余1天";
        } else if (day <= 0 && hour <= 0 && min > 0) {
            return "剩余1天";
        } else if (day <= 0 && hour > 0) {
            return "剩余1天";
        } else if (day > 0) {
            return "剩余" + (1 + day) + "天";
        }
        return "";
    }

    /**
     * Inflates the list header and binds every header field that updateProgress, showImages and
     * the click handlers read. It also creates the dot cache, so it has to run before any of
     * those.
     */
    private View createHeaderView() {
        View headView = View.inflate(this, R.layout.layout_wish_details_head, null);
        lookAllView = (TextView) headView.findViewById(R.id.head_look_all);
        titleView = (TextView) headView.findViewById(R.id.head_title);
        contentView = (TextView) headView.findViewById(R.id.head_content);
        nicknameView = (TextView) headView.findViewById(R.id.head_nickname);
        ageView = (TextView) headView.findViewById(R.id.head_age);
        addressView = (TextView) headView.findViewById(R.id.head_address);
        priceView = (TextView) headView.findViewById(R.id.head_price);
        completeView = (TextView) headView.findViewById(R.id.head_complete);
        reportView = (TextView) headView.findViewById(R.id.head_report);
        reportView.setOnClickListener(this);
        supportView = (TextView) headView.findViewById(R.id.head_support);
        dayView = (TextView) headView.findViewById(R.id.head_day);
        progressBar = (GXProgressBar) headView.findViewById(R.id.head_progressbar);

        // 点的布局
        dotLayout = (LinearLayout) headView.findViewById(R.id.head_dot_layout);
        viewPagerLayout = (FrameLayout) headView.findViewById(R.id.viewpager_layout);
        viewPager = (DecoratorViewPager) headView.findViewById(R.id.head_viewpager);
        // This activity receives page changes to keep the dots in step with the images.
        viewPager.setOnPageChangeListener(this);

        avatarView = (GXAvatar) headView.findViewById(R.id.head_avatar);
        dotViews = new ArrayList<View>();
        return headView;
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, then the switch handles this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_right_view:
                if (post != null) {
                    // -1 puts the comment box into support-message mode for the whole post; no row
                    // is scrolled to.
                    showCommentBox(-1, null);
                }
                break;
            case R.id.commit_view:
            case R.id.commit_layout:
                if (post != null) {
                    // 我的祈愿
                    if (post.user_id == UserSession.getInstance().getUserId()) {
                        if (post.gift_status == 0) {
                            showShareDialog();
                        }
                        // 他人的祈愿
                    } else {
                        if (post.gift_status == 0) {
                            Intent intent = new Intent(this, WishSupportActivity.class);
                            intent.putExtra("data", post);
                            // The result comes back to onActivityResult under REQUEST_CODE.
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }
                }
                break;
            case R.id.share_layout:
            case R.id.share_view:
                if (post != null) {
                    showShareDialog();
                }
                break;
            case R.id.details_delete_view:
                if (post != null) {
                    // 删除祈愿
                    if (post.gift_status == 1) {
                        DialogParams dialogParams = new DialogParams();
                        dialogParams.setTitle("提示");
                        dialogParams.setMessage("是否确认删除?");
                        dialogParams.setPositiveListener(new DeletePostDialogListener(this));
                        sendCommandWithData(2, dialogParams);
                    } else if (post.gift_status == 0) {
                        // 关闭等待支持
                        DialogParams dialogParams = new DialogParams();
                        dialogParams.setTitle("提示");
                        dialogParams.setNegativeText("关闭");
                        dialogParams.setPositiveText("关闭并删除");
                        dialogParams.setMessage("关闭愿望即放弃筹款,已经筹到的钱将退回支持者的账号.确定要关闭吗?");
                        dialogParams.setPositiveListener(new SilentDeletePostDialogListener(this));
                        dialogParams.setNegativeListener(new CloseGiftDialogListener(this));
                        sendCommandWithData(2, dialogParams);
                    }
                }
                break;
            case R.id.head_report:
                if (post != null) {
                    // The report reasons are shown in this order; PostStatusDialogListener
                    // receives the tapped index.
                    CharSequence[] items = new CharSequence[]{"色情暴力", "广告诈骗", "其他"};
                    final Dialog builder = new AlertDialog.Builder(this)
                            .setItems(items, new PostStatusDialogListener(this)).create();
                    builder.setCanceledOnTouchOutside(true);
                    builder.show();
                }
                break;
            case R.id.head_look_all:
                // Raising the max lines to 400 effectively expands the full text, and the "look
                // all" link is removed.
                contentView.setMaxLines(400);
                lookAllView.setVisibility(View.GONE);
                break;
            // Each share target builds its link from postId and closes the share dialog after
            // handing off. The first argument to shareToWeixin separates the two Weixin targets.
            case R.id.share_item_weixin:
                if (post != null) {
                    shareToWeixin(true, post.user.nickname,
                            post.title, post.user.avatar, post.user.vavatar, "http://share.example/wish_detail?id=" + postId);
                    shareDialog.dismiss();
                }
                break;
            case R.id.share_item_pyq:
                if (post != null) {
                    shareToWeixin(false, post.user.nickname,
                            post.title, post.user.avatar, post.user.vavatar, "http://share.example/wish_detail?id=" + postId);
                    shareDialog.dismiss();
                }
                break;
            case R.id.share_item_weibo:
                if (post != null) {
                    shareWithImage(post.user.nickname,
                            post.title, post.user.avatar, post.user.vavatar, "http://share.example/wish_detail?id=" + postId);
                    shareDialog.dismiss();
                }
                break;
            case R.id.share_item_qzone:
                // The boolean passed to buildQqBundle separates the Qzone bundle (true) from the
                // QQ bundle (false).
                if (post != null) {
                    shareToQzone(buildQqBundle(true, post.user.nickname,
                            post.title, post.user.avatar, post.user.vavatar, "http://share.example/wish_detail?id=" + postId));
                    shareDialog.dismiss();
                }
                break;
            case R.id.share_item_qq:
                shareToQq(buildQqBundle(false, post.user.nickname,
                        post.title, post.user.avatar, post.user.vavatar, "http://share.example/wish_detail?id=" + postId));
                shareDialog.dismiss();
                break;
        }
    }

    /**
     * Applies a support made in WishSupportActivity. The returned entry is added to the top of the
     * list and the post's amount and count grow locally, with no reload. supportChanged makes
     * finish report the change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            SupportList.SupportListData supportListData = (SupportList.SupportListData) data.getSerializableExtra("data");
            if (supportListData != null) {
                supportChanged = true;
                supportAdapter.addItem(0, supportListData);
                // Only a returned type of 0 marks the current user as a supporter, which lets them
                // comment afterwards.
                if (supportListData.type == 0) {
                    post.setIs_support(1);
                }
                post.setPaid_amount(post.paid_amount + supportListData.total_fee);
                post.setSupport_count(post.support_count + 1);
                updateProgress();
            }
        }
    }

    /**
     * greenrobot EventBus calls methods with this name on the main thread. Type 113 events for
     * this post that carry JSON text are parsed into a support entry and placed at the top of the
     * list.
     */
    public void onEventMainThread(HomeEvent event) {
        // 新的支持留言
        if (event.type == 113 && postId == event.arg1 && !TextUtils.isEmpty(event.text)) {
            supportAdapter.addItem(0, new Gson().fromJson(event.text, SupportList.SupportListData.class));
        }
    }

    /**
     * When supports changed, returns the updated post with delete false and the caller's own "pos"
     * extra echoed back. It also posts a type 106 HomeEvent with the post as JSON, so screens that
     * did not start this one can update as well.
     */
    @Override
    public void finish() {
        if (supportChanged) {
            Intent data = new Intent();
            data.putExtra("delete", false);
            data.putExtra("pos", getIntent().getIntExtra("pos", 0));
            data.putExtra("post", post);
            setResult(RESULT_OK, data);
            HomeEvent event = new HomeEvent();
            event.type = 106;
            event.arg1 = postId;
            event.flag = false;
            event.text = new Gson().toJson(post);
            EventBus.getDefault().post(event);
        }
        // The keyboard is hidden through a view of this window before the activity closes.
        CommonUtils.hideKeyboard(this, findViewById(R.id.actionbar_back));
        super.finish();
    }

    @Override
    public void onRefresh(AbsListView view) {
        // A refresh reloads the post instead of calling loadSupportList directly.
        loadPost();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of initData, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
