/*
 * Lists a user's gifts as posts, paged 20 at a time from "/v1/users/giftlist", and lets the viewer
 * open a post, comment, report or delete. On their own list the viewer can also start a new gift.
 * userId comes from the "userid" extra and defaults to the logged-in user. It decides whose list
 * loads and whether the right action-bar item shows. Comments are typed in a ChatToolFragment:
 * onSend first adds the comment to the adapter item at replyPosition and only then calls
 * sendComment to post it. Results from PostDetailsActivity (request 1012) and from request 21111
 * remove or replace the row at the returned "pos".
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.model.UserGift;
import com.evdaza.myosotis.ui.chat.ChatBarType;
import com.evdaza.myosotis.ui.chat.ChatToolFragment;
import com.evdaza.myosotis.ui.chat.ChatToolListener;
import com.evdaza.myosotis.ui.find.PostDetailsActivity;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

import de.greenrobot.event.EventBus;

public class GiftActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ChatToolListener, LoadMoreListener {
    GXListFragment listFragment;
    BaseListAdapter<PostsListData> adapter;
    ChatToolFragment chatToolFragment;
    FrameLayout chatBottom;
    /**
     * replyPosition is the adapter index of the post that onSend appends to. When replyTarget is
     * non-null, the new comment becomes a reply to that comment.
     */
    int replyPosition = 0;
    PostsListComments replyTarget;
    private int userId;

    ListStateListener scrollListener = new GiftListStateListener(this);

    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_gift);

        Intent intent = getIntent();
        if (null != intent) {
            // Without the "userid" extra the list belongs to the logged-in user.
            userId = intent.getIntExtra("userid",UserSession.getInstance().getUserId());
        }
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        findViewById(R.id.actionbar_right_text).setOnClickListener(this);

        // The right item shows only on the viewer's own gift list. INVISIBLE rather than GONE
        // keeps its space in the action bar.
        findViewById(R.id.actionbar_right_text).setVisibility(userId ==
            UserSession.getInstance().getUserId() ?
            View.VISIBLE : View.INVISIBLE);

        chatBottom = (FrameLayout) findViewById(R.id.chat_bottom);

        createAdapter();

        listFragment = (GXListFragment) getSupportFragmentManager()
                .findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
        // Pull-to-refresh is off, and further pages come through the LoadMoreListener callback
        // instead.
        listFragment.setRefreshEnabled(false);
        listFragment.getListView().setAdapter(adapter);
        listFragment.setLoadMoreListener(this);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.setListBackground(R.drawable.gift_list_bg);

        Bundle bundle = new Bundle();
        bundle.putInt("bar_type", ChatBarType.NOVOICEMORE.ordinal());

        chatToolFragment = (ChatToolFragment) getSupportFragmentManager().findFragmentByTag("ChatToolFragment");
        chatToolFragment.setChatToolListener(this);
        chatToolFragment.setItemClickListener(this);
        // The comment bar starts hidden, and sendComment hides it again after each send.
        chatBottom.setVisibility(View.GONE);
        listFragment.setOnTouchListener(new GiftTouchListener(this));
        loadGifts(true);
    }

    private void createAdapter() {
        adapter = new GiftListAdapter(this, this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.actionbar_right_text:
                // The "/v1/posts/checkgift" reply is handled by CreateGiftCallback.
                new CreateGiftCallback(this, this).request("/v1/posts/checkgift");
                break;
        }

    }

    /**
     * Sends complain_id, an int content code and type to "/v1/feedback/create" while showing a
     * "举报中..." message.
     */
    void reportComplaint(int complain_id, int content, int type) {

        ApiRequest<BaseBean> request = new ReportComplaintCallback(this, this);
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("content", content);
        params.put("complain_id",complain_id);
        request.request("/v1/feedback/create", params, this,
            "举报中...");
    }

    void loadGifts( boolean refresh) {

        ApiRequest<UserGift> request = new LoadGiftsCallback(this, this,
            refresh);
        RequestParams params = new RequestParams();
        params.put("limit", 20);
        // A refresh starts at offset 0. Otherwise the offset is the number of rows already held,
        // so with 40 rows loaded the next request asks for rows 40 to 59.
        params.put("offset", refresh ? 0 : adapter.getCount());
        params.put("user_id",userId);
        request.request("/v1/users/giftlist", params);
    }

    @Override
    public void finish() {
        // The keyboard is hidden through the back button's window before the activity closes, so
        // every close path dismisses it.
        CommonUtils.hideKeyboard(GiftActivity.this,findViewById(R.id.actionbar_back));
        super.finish();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
        int position;
        switch(parent.getId()){
            case android.R.id.list:
                // Header rows are subtracted so that position indexes the adapter: with one
                // header, p = 3 maps to item 2. Positions at or past getCount() are ignored.
                position = p - listFragment.getListView().getHeaderViewsCount();
                if (position < adapter.getCount()) {
                    PostsListData posts = adapter.getItem(position);

                    Intent intent = new Intent(GiftActivity.this, PostDetailsActivity.class);

                    intent.putExtra("postid", posts.id);
                    intent.putExtra("pos", position);
                    // Request code 1012 is matched in onActivityResult, and "pos" is expected back
                    // so the same row can be updated there.
                    startActivityForResult(intent, 1012);
                }
                break;
            case R.id.chat_gridview:
                // Grid cell tags hold smiley codes. The "del" tag sends a delete key instead of
                // inserting text.
                if (!TextUtils.isEmpty(view.getTag().toString())) {
                    String code = (String) view.getTag();
                    if (code.equals("del")) {
                        chatToolFragment.sendDeleteKey();
                        return;
                    }
                    chatToolFragment.appendText(SmileyManager.getInstance()
                            .replaceSmileys(code));
                }
                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1012) { //返回时的刷新
                // When "delete" is true, the row at "pos" is removed. Otherwise a returned "post"
                // replaces that row by removing it and adding the new one at the same index. A
                // missing "pos" defaults to 0.
                boolean isdelete = data.getBooleanExtra("delete",
                        false);
                if (isdelete == true) {
                    // The count check keeps removeItem from running on an empty list.
                    if(adapter.getCount()>0) {
                        adapter.removeItem(data.getIntExtra("pos", 0));
                    }
                } else {
                    PostsListData post = (PostsListData) data.getSerializableExtra("post");
                    if(post != null) {
                        if (adapter.getCount() > 0) {
                            adapter.removeItem(data.getIntExtra("pos", 0));
                        }
                        adapter.addItem(data.getIntExtra("pos", 0), post);
                    }
                }


            }else if(requestCode == 21111){
                // Request 21111 uses the same replace-at-"pos" step, without a delete branch.
                PostsListData post = (PostsListData) data.getSerializableExtra("post");
                if(post != null) {
                    if (adapter.getCount() > 0) {
                        adapter.removeItem(data.getIntExtra("pos", 0));
                    }
                    adapter.addItem(data.getIntExtra("pos", 0), post);
                }

            }
        }
    }
    @Override
    public void onVoiceRecorded(ChatToolFragment fragment) {

    }

    @Override
    public void onRefresh(AbsListView view) {
        // This passes refresh=true, so a refresh asks for offset 0.
        loadGifts(true);
    }

    void deletePost(int position,PostsListData posts){
        // The row position goes to DeletePostCallback, but only the post id is sent to
        // "/v1/posts/delete".
        ApiRequest<BaseBean> request = new DeletePostCallback(this, this, position);
        RequestParams params = new RequestParams();
        params.put("id",posts.id);
        request.request("/v1/posts/delete", params, this,
                "正在删除中...");
    }

    @Override
    public void onSend(ChatToolFragment fragment) {
        PostsListComments comments = new PostsListComments();
        comments.id = 0;
        comments.user_id = UserSession.getInstance().getUserId();
        comments.nickname =UserSession.getInstance().getNickname();
        if(null !=replyTarget){
            comments.reply_user_id = replyTarget.user_id;
            comments.reply_user_nickname = replyTarget.nickname;
        }
        comments.text = fragment.getInputText();
        // The comment is shown at once: it is appended to the post's comment list and
        // comments_count rises by one before any request is made. Its index in that list is size()
        // - 1 after the append.
        adapter.getItem(replyPosition).getComments().add(comments);
        adapter.getItem(replyPosition).setComments_count(adapter.getItem(replyPosition).comments_count + 1);
        adapter.notifyChanged();
        // reply_comment_id is the target comment's id, or 0 when not replying.
        sendComment(adapter.getItem(replyPosition).user,
                fragment.getInputText(),
                replyPosition,
                null != replyTarget ? replyTarget.id : 0,
                adapter.getItem(replyPosition).getComments().size() - 1);
        chatToolFragment.clearInput();
        // A HomeEvent with type 111 and flag true is posted on the default EventBus after each
        // send.
        HomeEvent event = new HomeEvent();
        event.type = 111;
        event.flag = true;
        EventBus.getDefault().post(event);
    }

    private void sendComment(User user, String text, int post_position, int reply_comment_id,int comment_position) {

        // The bar is hidden and its input reset before the request goes out.
        chatBottom.setVisibility(View.INVISIBLE);
        chatToolFragment.resetInput();
        // CommentCreateCallback receives both positions, the text and the post's user for handling
        // the reply.
        ApiRequest<CommentsCreate> request = new CommentCreateCallback(this, this,
                comment_position,post_position,text,user);
        RequestParams params = new RequestParams();
        // The post id is read from the adapter at post_position.
        params.put("post_id", adapter.getItem(post_position).id);
        params.put("reply_comment_id", reply_comment_id);
        params.put("text", text);
        request.request("/v1/comments/create", params);
    }
}
