/*
 * Drives the home content screen: a paged, filterable list of posts and album entries with a
 * banner header, an inline comment bar, and admin pin and delete actions. onCreateView inflates
 * the layout. onActivityCreated then builds the adapter, restores the saved filter, attaches the
 * header and adapter to the child list fragment, and wires the child chat tool to this fragment's
 * listener interfaces. It also loads the first page and registers with EventBus. Each server call
 * goes through an ApiRequest callback class that keeps a reference back to this fragment and
 * updates contentAdapter when the reply arrives. EventBus registration lasts until onDestroy.
 */
package com.evdaza.myosotis.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.WebviewActivity;
import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.MessageContentType;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.db.provider.SendStatus;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.Filter;
import com.evdaza.myosotis.model.PostsLike;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.PostsListLikes;
import com.evdaza.myosotis.model.PushPrivateMsg;
import com.evdaza.myosotis.model.SchoolFiltercontent;
import com.evdaza.myosotis.model.SchoolList;
import com.evdaza.myosotis.model.SchoolNewContentList;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.chat.ChatBarType;
import com.evdaza.myosotis.ui.chat.ChatToolFragment;
import com.evdaza.myosotis.ui.chat.ChatToolListener;
import com.evdaza.myosotis.ui.chat.KeyBoardChangeLayout;
import com.evdaza.myosotis.ui.chat.KeyboardToggleListener;
import com.evdaza.myosotis.ui.school.SchoolContentActivity;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class KnowFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ChatToolListener,
        KeyboardToggleListener, LoadMoreListener {

    ChatToolFragment chatTool;
    /**
     * Hidden at start, on list touch and when a comment is sent. sendComment uses INVISIBLE and
     * the other places use GONE, so only GONE frees the space the bar takes.
     */
    FrameLayout chatBottomLayout;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView is kept because updateFilterLabel and onToggled look up views on it and post to
        // it later.
        rootView = inflater.inflate(R.layout.fragment_know_layout, null, false);

        // The action bar's right text serves as the filter label and reads "全部" until
        // updateFilterLabel changes it.
        rootView.findViewById(R.id.actionbar_right_text).setOnClickListener(this);
        rootView.findViewById(R.id.actionbar_search).setVisibility(View.INVISIBLE);
        ((TextView) rootView.findViewById(R.id.actionbar_right_text)).setText("全部");
        ((TextView) rootView.findViewById(R.id.actionbar_title)).setText("相识");
        chatBottomLayout = (FrameLayout) rootView.findViewById(R.id.chat_bottom);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must exist before setAdapter and loadSchoolContent below, because both read
        // contentAdapter.
        initContentAdapter();

        // A filter saved as JSON under "filter1" is restored here. When none is saved, filter
        // stays null and loadSchoolContent substitutes a default Filter.
        sharedPreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(sharedPreferences.getString("filter1", ""))) {
            Gson gson = new Gson();
            filter = gson.fromJson(sharedPreferences.getString("filter1", ""),
                    Filter.class);
        }
        // Does nothing while filter is still null.
        updateFilterLabel();

        // The list is a child fragment found by its tag; the code below assumes it exists.
        listFragment = (GXListFragment) getChildFragmentManager()
                .findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
        listFragment.getListView().setOnLoadMoreListener(null);

        // The header is added before setAdapter, which older ListView implementations require.
        listFragment.getListView().addHeaderView(createHeader(), null, true);
        listFragment.getListView().setAdapter(contentAdapter);
        // Load-more callbacks come through the list fragment; the ListView's own load-more
        // listener was cleared just above.
        listFragment.setLoadMoreListener(this);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.getListView().setOnItemLongClickListener(this);

        Bundle options = new Bundle();
        options.putInt("bar_type", ChatBarType.NOVOICEMORE.ordinal());
        // The chat tool is a child fragment found by tag. This fragment receives its send
        // callbacks, its emoji-grid clicks and its keyboard toggle callbacks.
        chatTool = (ChatToolFragment) getChildFragmentManager().findFragmentByTag("ChatToolFragment");
        chatTool.setChatToolListener((ChatToolListener) this);
        chatTool.setItemClickListener((AdapterView.OnItemClickListener) this);
        chatTool.setPanelListener((KeyboardToggleListener) this);
        chatBottomLayout.setVisibility(View.GONE);

        // Touching the list hides the comment input and its panels.
        listFragment.setOnTouchListener(new ChatToolTouchListener(this));
        ((KeyBoardChangeLayout) rootView.findViewById(R.id.home_tab_layout1))
                .setOnKeyboardChangeListener(new ChatScrollListener(this));
        // Loads the first page with a reset, then registers so that HomeEvents reach
        // onEventMainThread.
        loadSchoolContent(true);
        EventBus.getDefault().register(this);
    }

    private void initContentAdapter() {
        contentAdapter = new SchoolContentAdapter(this, getActivity());
    }

    /**
     * Files a report against a comment, sending complaintType as type and feedbackType as content.
     * reportContent below does the same but always sends type 2. Both show a progress text while
     * the request runs.
     */
    void reportComplaint(int complainId, int feedbackType, int complaintType) {

        final ApiRequest<BaseBean> request = new ReportCommentCallback(this, getActivity());

        RequestParams params = new RequestParams();
        params.put("type", complaintType);
        params.put("content", feedbackType);
        params.put("complain_id", complainId);
        request.request("/v1/feedback/create", params, activity, "举报中...");
    }

    void reportContent(int complainId, int feedbackType) {

        final ApiRequest<BaseBean> request = new ReportCallback(this, getActivity());

        RequestParams params = new RequestParams();
        params.put("type", 2);
        params.put("content", feedbackType);
        params.put("complain_id", complainId);
        request.request("/v1/feedback/create", params, activity, "举报中...");
    }

    /**
     * Requests one page of filtered content. With flag true the adapter is reset first, so the
     * paging values below describe the first page. With flag false they continue from the
     * adapter's current cursor, page and offset. The flag is also passed on to
     * SchoolFilterCallback.
     */
    void loadSchoolContent(final boolean flag) {
        final ApiRequest<SchoolFiltercontent> request = new SchoolFilterCallback(this, getActivity(), flag);
        RequestParams params = new RequestParams();
        if (filter == null)
            filter = new Filter();

        if (flag)
            contentAdapter.reset();

        params.put("limit", contentAdapter.getPageSize());
        params.put("since_id", contentAdapter.getPageCursor());
        params.put("page", contentAdapter.getOffset());

        params.put("gender", filter.sex);
        params.put("start_age", filter.leftAge);
        params.put("end_age", filter.rightAge);
        // Entry 0 of getmOthers is the "all" switch: when it is chosen, every narrowing flag is
        // sent as 0. The list must hold at least one entry.
        if (filter.getmOthers().get(0).choose == 1) {
            params.put("same_city", 0);
            params.put("same_home_situation", 0);
            params.put("same_school", 0);
            params.put("new_register", 0);
        } else {
            // Otherwise entries 1 to 4 map to the four flags in order, and entry 0 and anything
            // past 4 are skipped. For example, choices [0,1,0,1,0] send same_city=1,
            // same_home_situation=0, same_school=1 and new_register=0. A flag whose entry is
            // missing is not sent at all.
            for (int i = 0; i < filter.getmOthers().size(); i++) {
                switch (i) {
                    case 1:
                        params.put("same_city", filter.getmOthers().get(i).choose);
                        break;
                    case 2:
                        params.put("same_home_situation", filter.getmOthers().get(i).choose);
                        break;
                    case 3:
                        params.put("same_school", filter.getmOthers().get(i).choose);
                        break;
                    case 4:
                        params.put("new_register", filter.getmOthers().get(i).choose);
                        break;
                }
            }
        }

        request.request("/v1/school/filtercontent", params);
    }

    /**
     * Builds the list header: a 150dp frame with 10dp bottom padding, holding a full-size
     * ViewPager and a row of dots placed bottom-centre 10dp above the edge. The frame is wrapped
     * in a LinearLayout so the wrapper remains the list row while headerLayout starts GONE and
     * takes no space. Nothing in this method makes the header visible.
     */
    private View createHeader() {
        LinearLayout container = new LinearLayout(getActivity());
        headerLayout = new FrameLayout(getActivity());
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(150.0F, getActivity())));
        headerLayout.setPadding(0, 0, 0, CommonUtils.dpToPx(10.0F, getActivity()));

        bannerPager = new ViewPager(getActivity());
        bannerPager.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bannerPager.setOnPageChangeListener(this);
        // Keeps two pages on each side alive, so paging does not rebuild neighbouring banner
        // pages.
        bannerPager.setOffscreenPageLimit(2);
        headerLayout.addView(bannerPager);

        bannerDotsLayout = new LinearLayout(getActivity());
        bannerDotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        bannerDots = new ArrayList<>();
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        dotParams.setMargins(0, 0, 0, CommonUtils.dpToPx(10.0F, getActivity()));
        headerLayout.addView(bannerDotsLayout);
        bannerDotsLayout.setLayoutParams(dotParams);
        headerLayout.setVisibility(View.GONE);
        container.addView(headerLayout);
        return container;
    }

    /**
     * Rebuilds one 8dp dot per header, spaced 10dp apart, and gives the pager a new adapter. A
     * null list leaves the banner untouched. The list needs at least one header, because the first
     * dot is marked focused.
     */
    void setupBanner(ArrayList<SchoolList.SchoolListDataHeaders> headers) {
        if (headers != null) {
            bannerDots.clear();
            bannerDotsLayout.removeAllViews();
            for (int i = 0; i < headers.size(); i++) {
                View dotView = new View(getActivity());
                dotView.setBackgroundResource(R.drawable.dot_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(8.0F, getActivity()),
                        CommonUtils.dpToPx(8.0F, getActivity()));
                params.rightMargin = CommonUtils.dpToPx(10.0F, getActivity());
                dotView.setLayoutParams(params);
                bannerDotsLayout.addView(dotView);
                bannerDots.add(dotView);
            }
            bannerDots.get(0).setBackgroundResource(R.drawable.dot_focused);
            bannerDotsLayout.setVisibility(View.VISIBLE);
            bannerPager.setAdapter(new HeaderPagerAdapter(this, headers));
            // Position and focused dot restart at 0 to match the new adapter.
            bannerPosition = 0;
            currentDot = 0;
            // removeCallbacks runs before postDelayed, so repeated calls keep a single pending
            // auto-scroll, first firing 3000 ms later.
            handler.removeCallbacks(autoScrollRunnable);
            handler.postDelayed(autoScrollRunnable, 3000L);
        }
    }

    /**
     * Index of the dot currently drawn as focused. onPageSelected uses it to unfocus the previous
     * dot, so it must stay in step with the page shown.
     */
    private int currentDot = 0;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the pager has no more pages than there are dots.
        bannerDots.get(currentDot).setBackgroundResource(R.drawable.dot_normal);
        bannerDots.get(position).setBackgroundResource(R.drawable.dot_focused);
        currentDot = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This listener serves two views, the chat tool's emoji grid and the content list, which
        // are told apart by the parent's id.
        switch (parent.getId()) {
            case R.id.chat_gridview:
                // A grid cell's tag holds either "del", which sends a delete key press, or smiley
                // text that SmileyManager converts before it is appended.
                if (!TextUtils.isEmpty(view.getTag().toString())) {
                    String text = (String) view.getTag();
                    if (text.equals("del")) {
                        chatTool.sendDeleteKey();
                    } else {
                        chatTool
                                .appendText(SmileyManager.getInstance().replaceSmileys(text));
                    }
                }
                break;
            default:
                // List positions include header rows, so the header count is subtracted to get the
                // adapter index. Positions at or past the adapter's count are ignored.
                position -= listFragment.getListView().getHeaderViewsCount();
                if (position >= contentAdapter.getCount())
                    return;
                SchoolNewContentList listData = contentAdapter.getItem(position);
                // Type 1 entries are posts and do nothing on tap. Other entries open by album
                // type: 0 opens SchoolContentActivity with the album's id, name, icon and image; 1
                // loads the url in WebviewActivity; 2 hands the url to the system with
                // ACTION_VIEW. Types 1 and 2 do nothing when the url is empty.
                if (listData.type != 1) {
                    if (listData.album.type == 0) {
                        Intent intent = new Intent(getActivity(), SchoolContentActivity.class);
                        intent.putExtra("id", listData.album.id);
                        intent.putExtra("title", listData.album.name);
                        intent.putExtra("icon", listData.album.icon_url);
                        intent.putExtra("image", listData.album.img_url);
                        startActivity(intent);
                    } else if (listData.album.type == 1) {
                        if (!TextUtils.isEmpty(listData.album.url)) {
                            Intent intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("args_url", listData.album.url);
                            startActivity(intent);
                        }
                    } else if (listData.album.type == 2) {
                        if (!TextUtils.isEmpty(listData.album.url)) {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    android.net.Uri.parse(listData.album.url));
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends a like for the given post id; PostsLikeCallback handles the reply.
     */
    void likePost(int id) {
        final ApiRequest<PostsLike> request = new PostsLikeCallback(this, getActivity());

        RequestParams params = new RequestParams();
        params.put("post_id", id);
        request.request("/v1/posts/like", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21111 with RESULT_OK is handled. The returned "post" extra is wrapped
        // in a new list entry and inserted at the top, so it appears without a reload. A missing
        // post is ignored.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 21111:
                    PostsListData post = (PostsListData) data.getSerializableExtra("post");
                    if (post != null) {
                        SchoolNewContentList list = new SchoolNewContentList();
                        list.setPost(post);
                        contentAdapter.addItem(0, list);
                    }
                    break;
            }
        }
    }

    /**
     * Applies a new filter: refreshes the label, clears the ListView's load-more listener, scrolls
     * to the top and reloads from the first page. This method does not write the filter to
     * SharedPreferences.
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
        updateFilterLabel();
        listFragment.getListView().setOnLoadMoreListener(null);
        listFragment.getListView().setSelection(0);
        loadSchoolContent(true);
    }

    /**
     * Sets the action bar label from the filter, with the non-sex choices taking priority. If
     * entry 0 is chosen and sex is 0, the label is "全部". If entry 0 is not chosen, the label shows
     * the type text of the first chosen entry from index 1 on, or stays unchanged when none is
     * chosen, and sex is ignored. Otherwise a non-zero sex shows "男" for 1 and "女" for any other
     * value; for example, sex 2 with entry 0 chosen shows "女". A null filter changes nothing.
     */
    private void updateFilterLabel() {
        if (filter != null) {
            if (filter.sex == 0 && filter.getmOthers().get(0).choose == 1) {
                // 全部
                ((TextView) rootView.findViewById(R.id.actionbar_right_text)).setText("全部");
            }

            if (filter.getmOthers().get(0).choose == 0) {
                for (int i = 1; i < filter.getmOthers().size(); i++) {
                    if (filter.getmOthers().get(i).choose == 1) {
                        ((TextView) rootView.findViewById(R.id.actionbar_right_text))
                                .setText(filter.getmOthers().get(i).type);
                        return;
                    }
                }
                return;
            }

            // 以性别为主
            if (filter.sex != 0)
                ((TextView) rootView.findViewById(R.id.actionbar_right_text))
                        .setText( filter.sex == 1 ? "男":"女");
        }
    }

    /**
     * Pull-to-refresh reloads from the first page.
     */
    @Override
    public void onRefresh(AbsListView listView) {
        loadSchoolContent(true);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only users whose admin level is non-zero get the menu, and only on type 1 entries.
        // PostActionDialogListener stores the adapter index after headers are subtracted, and the
        // pin and delete callbacks later use that index.
        if (UserSession.getInstance().getAdminLevel() != 0) {
            position -= listFragment.getListView().getHeaderViewsCount();
            if (position >= contentAdapter.getCount())
                return false;
            SchoolNewContentList listData = contentAdapter.getItem(position);
            if (listData.type == 1) {

                CharSequence[] items = {"置顶", "置底", "删除"};
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setItems(items,
                        new PostActionDialogListener(this, listData, position)).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
        return false;
    }

    /**
     * Sends a pin request for a post. type is 1 for top and 2 for bottom, as passed by the confirm
     * listeners, and the fixed type parameter 1 is sent alongside it. ContentActionCallback
     * receives the same type and position and uses them to update the list on success.
     */
    void contentAction(SchoolNewContentList item, final int position, int type) {
        final ApiRequest<BaseBean> request = new ContentActionCallback(this, getActivity(), type, position, item);

        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("action", type);
        params.put("post_id", item.post.id);
        request.request("/v1/school/contentaction", params, activity, null);
    }

    /**
     * Deletes the post by its id; DeletePostCallback removes the entry at position once the server
     * agrees.
     */
    void deletePost(final int position, SchoolNewContentList item) {
        final ApiRequest<BaseBean> request = new DeletePostCallback(this, getActivity(), position);

        RequestParams params = new RequestParams();
        params.put("id", item.post.id);
        request.request("/v1/posts/delete", params, activity, "正在删除中...");
    }

    /**
     * Called by the chat tool when the user sends a comment on the post at commentPosition. The
     * comment count is raised by one before the request goes out, so the list shows the new count
     * at once.
     */
    @Override
    public void onSend(ChatToolFragment fragment) {
        contentAdapter.getItem(commentPosition).getPost()
                .setComments_count(contentAdapter.getItem(commentPosition).getPost().comments_count + 1);
        contentAdapter.notifyChanged();
        String text = fragment.getInputText();
        // replyComment supplies the id of the comment being answered, or 0 when it is null. The
        // index passed is the post's current comment count minus one; for example, a post with 3
        // comments passes 2.
        sendComment(contentAdapter.getItem(commentPosition).post.user, text, commentPosition,
                replyComment != null ? replyComment.id : 0,
                contentAdapter.getItem(commentPosition).getPost().getComments().size() - 1);
        chatTool.clearInput();
        // After the input is cleared, posts the same HomeEvent (type 111, flag true) that
        // ChatToolTouchListener posts.
        HomeEvent event = new HomeEvent();
        event.type = 111;
        event.flag = true;
        EventBus.getDefault().post(event);
    }

    /**
     * Hides the comment bar and input panels before posting. CommentCreateCallback receives the
     * index, position, text and post author along with the reply.
     */
    private void sendComment(User user, String text, final int position, int replyId, final int index) {
        chatBottomLayout.setVisibility(View.INVISIBLE);
        chatTool.hideInputPanels();
        final ApiRequest<CommentsCreate> request = new CommentCreateCallback(this, getActivity(),
                index, position, text, user);

        RequestParams params = new RequestParams();
        params.put("post_id", contentAdapter.getItem(position).post.id);
        params.put("reply_comment_id", replyId);
        params.put("text", text);
        request.request("/v1/comments/create", params);
    }

    @Override
    public void onVoiceRecorded(ChatToolFragment fragment) {

    }

    /**
     * When the keyboard or input panel closes, a PostRefreshTask runs on the root view 300 ms
     * later.
     */
    @Override
    public void onToggled(boolean open) {
        if (!open) {// 未显示
            rootView.postDelayed(new PostRefreshTask(this), 300L);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    ViewPager bannerPager;
    private LinearLayout bannerDotsLayout;
    private ArrayList<View> bannerDots;
    /**
     * Reset to 0 by setupBanner whenever the banner gets new headers.
     */
    int bannerPosition;
    private View rootView;
    GXListFragment listFragment;
    FrameLayout headerLayout;
    BaseListAdapter<SchoolNewContentList> contentAdapter;
    private Filter filter;
    /**
     * Bound to the looper of the thread that constructs this fragment; setupBanner schedules
     * autoScrollRunnable on it.
     */
    Handler handler = new Handler();
    /**
     * Adapter index of the post being commented on, read by onSend; starts at 0.
     */
    int commentPosition = 0;
    ListStateListener pageChangeListener = new HomeScrollEndListener(this);
    /**
     * Records a text message to userId as already sent, writing only to local tables. The
     * recipient's profile goes into AvatarTable and the conversation summary into
     * ConversationTable. MessageTable gets the message body plus a JSON extra holding the sender's
     * session name and avatars. A HomeEvent of type 102 is posted last, and no request is made in
     * this method.
     */
    public static void sendPrivateMessage(String content, long userId, User user) {
        AvatarTable.getInstance().saveUser(user.id, user.nickname,
                user.avatar, user.vavatar, user.age, user.love_status, user.gender, user.address,
                System.currentTimeMillis());
        PushPrivateMsg.PrivateMsgBody body = new PushPrivateMsg.PrivateMsgBody();
        body.mime ="text";
        body.content.text = content;

        ConversationTable.getInstance().
                saveConversation(String.valueOf(userId),
                        content, user.id, System.currentTimeMillis(),
                     SendStatus.SUCCESS.ordinal(),
                        MessageContentType.TEXT.ordinal(),
                        0, new Gson().toJson(body));
        PushPrivateMsg.MsgExtra extra = new PushPrivateMsg.MsgExtra();
        extra.setSender_avatar(UserSession.getInstance().getAvatar());
        extra.setSender_name(UserSession.getInstance().getNickname());
        extra.setSender_vavatar(UserSession.getInstance().getVavatar());
        MessageTable.getInstance().insertMessage(String.valueOf(userId),
                UserSession.getInstance().getUserId(), new Gson().toJson(body),
                new Gson().toJson(extra), MessageContentType.TEXT.ordinal(),
                String.valueOf(System.currentTimeMillis()), SendStatus.SUCCESS,
                System.currentTimeMillis(), 1, 1001);
        HomeEvent event = new HomeEvent();
        event.type = 102;
        EventBus.getDefault().post(event);
    }


    /**
     * EventBus delivers HomeEvent posts here on the main thread, following the onEventMainThread
     * naming convention. Only type 116 with a positive arg1 is handled. Each entry whose post id
     * equals arg1 is marked rewarded, gets the current user prepended to reward_people and has its
     * reward count raised by one.
     */
    public void onEventMainThread(HomeEvent event) {
        if (event.type == 116 && event.arg1 > 0) {
                for (int i = 0; i < contentAdapter.getCount(); i++) {
                    if (contentAdapter.getItem(i).post.id == event.arg1) {
                        contentAdapter.getItem(i).post.setIs_reward(1);
                        PostsListLikes like = new PostsListLikes();
                        like.setAvatar(UserSession.getInstance().getAvatar());
                        like.setId(UserSession.getInstance().getUserId());
                        like.setNickname(UserSession.getInstance().getNickname());
                        contentAdapter.getItem(i).post.reward_people.add(0, like);
                        contentAdapter.getItem(i).post.setReward_count(contentAdapter.getItem(i).post.reward_count + 1);
                        contentAdapter.notifyChanged();
                    }
                }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onActivityCreated,
        // so no further events reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Scheduled by setupBanner, which removes it before each reschedule.
     */
    Runnable autoScrollRunnable = new BannerAutoScroll(this);
    /**
     * Comment being replied to; when it is null, onSend sends reply id 0.
     */
    PostsListComments replyComment;
}
