/*
 * Shows the love tree screen: a header with avatar, tree image, level, experience and badges,
 * above a list of friendships paged 20 at a time from "/v1/list/friendships". initData loads home
 * user data through HomeUserCallback and the first friendship page. It then registers on EventBus,
 * which onDestroy undoes, and requests "/v1/home/checkupgrade" through LoverRoomCheckCallback.
 * Header taps open a level web page, or VisitorsActivity with request_type 2 (watering) or 1
 * (letters), clearing the matching badge first. List rows open UserCenterActivity.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.WebviewActivity;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.ListFriendships;
import com.evdaza.myosotis.model.ListFriendships.ListFriendshipsData;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;
import com.evdaza.myosotis.widget.BadgeView;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.GXProgressBar;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

import de.greenrobot.event.EventBus;

public class MyLoveTreeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoadMoreListener {
     GXListFragment listFragment;
     BaseListAdapter<ListFriendshipsData> adapter;
    GXAvatar avatarView;
    TextView wateringView, letterView, expView, levelView;
    ImageView treeImageView, newLetterBadge;
    BadgeView wateringBadge;
    GXProgressBar progressBar;
    ListStateListener listStateListener = new FriendshipLoadMoreListener(this);
    Dialog treeDialog;
    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_list);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        ((TextView) findViewById(R.id.actionbar_title)).setText("我的爱情树");
        adapter = new LoveTreeAdapter(this,this);

        listFragment = (GXListFragment) getSupportFragmentManager()
                .findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
        // ColorDrawable(0) is fully transparent, so pressed rows show no highlight.
        listFragment.getListView().setSelector(new ColorDrawable(0));
        // The header goes in before the adapter is set. Passing isSelectable false keeps header
        // taps from reaching onItemClick.
        listFragment.getListView().addHeaderView(createHeadView() , null, false);
        listFragment.setAdapter(adapter);
        listFragment.setRefreshEnabled(false);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.setLoadMoreListener(this);
        loadHomeUser();
        loadFriendships(true);

        // Registration here is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        new LoverRoomCheckCallback(this, this).request("/v1/home/checkupgrade");

    }

    final void showTreeDialog(final String info){
        // The layout, level text, tree image and info text are filled only when the dialog is
        // first built. Later calls reuse it and only show it again.
        if(treeDialog == null){
            treeDialog = new Dialog(MyLoveTreeActivity.this,
                    R.style.MyDialog);
            treeDialog.setCancelable(true);
            treeDialog
                    .setCanceledOnTouchOutside(true);
            // The no-title window feature must be requested before setContentView.
            treeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View layout = View.inflate(this,
                    R.layout.layout_treelevel_dialog, null);
            TextView contentView = (TextView) layout.findViewById(R.id.item_content);
            ((TextView) layout.findViewById(R.id.item_level)).setText(UserSession.getInstance().getTreeInfo().tree_level +"级");
            contentView.setText(info);
            ImageView treeView = (ImageView) layout.findViewById(R.id.item_tree);
            // The tree image URL is built from the session's tree_level, and home_lovetree01 is
            // passed to ImageOptions.createOptions.
            ImageOptions.display(this, treeView,"http://static2.app.example/res/tree/"+UserSession.getInstance().getTreeInfo().tree_level+".png", ImageOptions.createOptions(R.drawable.home_lovetree01));
            ((TextView) layout.findViewById(R.id.item_send)).setOnClickListener(
                    new DismissDialogClickListener(this));
            // The width is set to the screen width in pixels.
            treeDialog.setContentView(
                    layout,
                    new RelativeLayout.LayoutParams(getResources()
                            .getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.FILL_PARENT));
            treeDialog.getWindow().setGravity(Gravity.CENTER);// 设置显示在中心位置

        }

        if (!treeDialog.isShowing()) {
            treeDialog.show();
        }
        // The dismiss listener is set again on every call, not only when the dialog is built.
        treeDialog.setOnDismissListener(new DialogDismissListener(this));
    }

    private void loadHomeUser() {

        new HomeUserCallback(this, this).request("/v1/home/user");

    }

    void loadFriendships( boolean refresh) {

        ApiRequest<ListFriendships> request = new FriendshipListCallback(this, this,
                refresh);
        RequestParams params = new RequestParams();
        params.put("limit", 20);
        // A refresh asks for offset 0. Otherwise the offset is the current row count, so with 20
        // rows loaded the next page starts at 20.
        params.put("offset", refresh ? 0 : adapter.getCount());
        request.request("/v1/list/friendships", params);
    }

    private View createHeadView() {

        View headView = View.inflate(this, R.layout.layout_my_lovetree_head, null);
        avatarView = (GXAvatar) headView.findViewById(R.id.user_avatar);
        treeImageView = (ImageView) headView.findViewById(R.id.home_tab_tree);
        // A 3dp margin is converted to pixels for this device.
        avatarView.setMargin(CommonUtils.dpToPx(3.0F, this));
        letterView = (TextView) headView.findViewById(R.id.tree_loveletter);
        wateringView = (TextView) headView.findViewById(R.id.tree_watering);
        levelView = (TextView) headView.findViewById(R.id.tree_level);
        progressBar = (GXProgressBar) headView.findViewById(R.id.gxprogressbar);
        progressBar.setType(false);
        letterView.setOnClickListener(this);
        wateringView.setOnClickListener(this);
        expView = (TextView) headView.findViewById(R.id.tree_exp);
        newLetterBadge = (ImageView) headView.findViewById(R.id.new_love_letter);
        wateringBadge = (BadgeView) headView.findViewById(R.id.new_tree_wateringr);
        headView.findViewById(R.id.love_tree_level_layout).setOnClickListener(this);
        return headView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.love_tree_level_layout:
                Intent webViewIntent = new Intent(MyLoveTreeActivity.this, WebviewActivity.class);
                webViewIntent.putExtra("args_url","http://admin.app.example/grade");
                startActivity(webViewIntent);
                break;
            case R.id.tree_watering:
                // The watering badge is cleared before VisitorsActivity opens with request_type 2.
                wateringBadge.setBadge(0);
                Intent it = new Intent(this,VisitorsActivity.class);
                it.putExtra("request_type", 2);
                it.putExtra("type", 0);
                startActivity(it);
                break;
            case R.id.tree_loveletter:
                // The new-letter marker is hidden before VisitorsActivity opens with request_type
                // 1.
                newLetterBadge.setVisibility(View.INVISIBLE);
                Intent it1 = new Intent(this,VisitorsActivity.class);
                it1.putExtra("request_type",1);
                it1.putExtra("type",0);
                it1.putExtra("count",UserSession.getInstance().getTreeInfo().new_visitors);
                // The visitor count is zeroed once it is read for the "count" extra above.
                UserSession.getInstance().getTreeInfo().setNew_visitors(0);
                startActivity(it1);
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each HomeEvent posted while the activity is
     * registered.
     */
    public void onEventMainThread(HomeEvent event) {
        switch (event.type) {
            case 103:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
        // The header row is subtracted: with one header, a tap at p = 1 maps to friendship 0.
        int position = p - listFragment.getListView().getHeaderViewsCount();
        if (position < adapter.getCount()) {
            ListFriendshipsData friendship = adapter.getItem(position);

            Intent intent = new Intent(this, UserCenterActivity.class);
            // The friend's user id goes out as "userid" for UserCenterActivity.
            intent.putExtra("userid", friendship.user.id);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(AbsListView view) {

        // A refresh reloads from offset 0 and also reloads the home user data.
        loadFriendships(true);
        loadHomeUser();
    }
}
