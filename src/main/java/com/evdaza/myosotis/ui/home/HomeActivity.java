package com.evdaza.myosotis.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.cache.CacheManager;
import com.evdaza.myosotis.http.HttpHelper;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.PushPostEvent;
import com.evdaza.myosotis.model.PushUserUpdate;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.push.ConnectionManager;
import com.evdaza.myosotis.push.ConnectionState;
import com.evdaza.myosotis.push.NetServiceClient;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.ui.chat.KeyBoardChangeLayout;
import com.evdaza.myosotis.ui.live.TestActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.MessageReceiver;
import com.evdaza.myosotis.widget.BadgeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private ViewPager viewPager;
    private View currentTab;

    private ImageView newMsgPostView;

    BadgeView newMsgBadge;
    BadgeView newMsg1Badge;

    private NetServiceClient tabClient;
    private NetServiceClient mainClient;
    private NetServiceClient notificationClient;

    private MessageReceiver messageReceiver;

    private SharedPreferences prefs;

    private KeyBoardChangeLayout keyBoardLayout;

    private int currentPage = 0;
    private List<View> tabViews;

    @Override
    protected void initData() {
        super.initData();
        setInterceptKeys(true);
        Intent intent = getIntent();
        if (intent != null) {
            boolean from = intent.getBooleanExtra("from_notification", false);
            if (from) {
                if (notificationClient == null) {
                    notificationClient = new NetServiceClient(this, 103);
                }
                notificationClient.bind();
            }
            currentPage = intent.getIntExtra("goto_page", 0);
        }

        if (mainClient == null) {
            mainClient = new NetServiceClient(this, 100);
        }
        mainClient.bind();

        keyBoardLayout = (KeyBoardChangeLayout) findViewById(R.id.home_main);
        newMsg1Badge = (BadgeView) findViewById(R.id.new_msg1);
        newMsgBadge = (BadgeView) findViewById(R.id.new_msg);
        newMsgPostView = (ImageView) findViewById(R.id.new_msg_post);
        viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new HomeTabsAdapter(this, getSupportFragmentManager(), this));

        View home = findViewById(R.id.home_new_tab1);
        home.setTag(0);
        home.setOnClickListener(this);

        View tag = findViewById(R.id.home_new_tab2);
        tag.setTag(1);
        tag.setOnClickListener(this);

        View msg = findViewById(R.id.home_new_tab3);
        msg.setTag(2);
        msg.setOnClickListener(this);

        View my = findViewById(R.id.home_new_tab4);
        my.setTag(3);
        my.setOnClickListener(this);

        switch (currentPage) {
            case 0:
                currentTab = home;
                break;
            case 1:
                currentTab = tag;
                break;
            case 2:
                currentTab = msg;
                break;
            case 3:
                currentTab = my;
                break;
        }

        tabViews = new ArrayList<View>();
        tabViews.add(home);
        tabViews.add(tag);
        tabViews.add(msg);
        tabViews.add(my);

        currentTab.setSelected(true);
        viewPager.setCurrentItem(currentPage, false);
        viewPager.setOnPageChangeListener(this);

        updateUnreadBadge();
        updatePostBadge();
        updateMessageBadge();


        EventBus.getDefault().register(this);

        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("message_received");
        filter.addAction("post_event_received");
        filter.addAction("user_nb_update_received");
        filter.addAction("lover_event_received");
        registerReceiver(messageReceiver, filter);

        if (UserSession.getInstance().getPopupNotice().isPopup()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(UserSession.getInstance().getPopupNotice().getTips());
            builder.setTitle("提示");
            builder.setPositiveButton("立即抽奖",new OpenWebviewClickListener(this))
                    .setNegativeButton("放弃机会",new DismissClickListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        syncMessages();

        prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Chat history is fetched only once per user
        if (!prefs.getBoolean(UserSession.getInstance().getUserId() + "chatmsg", false))
            syncHistoryMessages();

        keyBoardLayout.setOnKeyboardChangeListener(new ScrollVisibilityListener(this));

        // One fixed user id opens the test screen directly
        if (UserSession.getInstance().getUserId() == 100045)
            startActivity(new Intent(this,TestActivity.class));

    }

    private void syncMessages() {
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance().getToken());

        String host = CommonUtils
                .isDbEnabled(MyosotisApplication.getInstance()) ?
                "https://dev.server.example" :
                "https://staging.server.example";
        host = System.getProperty("myosotis.api.host", host);
        String url = host + "/v1/messages/syncmsgs";

        new HttpHelper().post(url, params, new AckMessagesCallback(this));
    }

    private void syncHistoryMessages() {
        prefs.edit().putBoolean(UserSession.getInstance().getUserId() + "chatmsg", true).commit();
        RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance().getToken());
        params.put("history", 1);

        String host = CommonUtils
                .isDbEnabled(MyosotisApplication.getInstance()) ?
                "https://dev.server.example" :
                "https://staging.server.example";
        host = System.getProperty("myosotis.api.host", host);
        String url = host + "/v1/messages/syncmsgs";

        new HttpHelper().post(url, params, new PushAckMessagesCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ViewPager pager = null;
        if (intent != null) {
            int index = intent.getIntExtra("goto_page", -1);
            if (index == 5) {
                finish();
            } else if (index != -1) {
                pager = (ViewPager) findViewById(R.id.home_view_pager);
                if (pager != null) {
                    pager.setCurrentItem(index, false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            Integer index = (Integer) v.getTag();
            if (index != null) {
                currentTab.setSelected(false);
                v.setSelected(true);
                currentTab = v;
                currentPage = index.intValue();
                viewPager.setCurrentItem(index.intValue(), false);

                if (!TextUtils.isEmpty(UserSession.getInstance().getPushToken()) && (ConnectionManager.getInstance().getState() != ConnectionState.OPEN && !ConnectionManager.getInstance().isPongReceived()))
                {
                    ConnectionManager.getInstance().setTokenIfEmpty(UserSession.getInstance().getPushToken());
                    ConnectionManager.getInstance().connect(UserSession.getInstance().getPushToken());
                }
                tabClient = new NetServiceClient(this, 101);
                mainClient.bind();
            }
        }

        switch (v.getId()) {

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        View v = tabViews.get(position);
        if (v != null) {
            currentTab.setSelected(false);
            v.setSelected(true);
            currentTab = v;
        }
    }

    public void onEventMainThread(HomeEvent event) {
        if (event.type == 102) {
            updateUnreadBadge();
            updateMessageBadge();
        } else if (event.type == 108) {
            if (event.arg1 == 4001 || event.arg1 == 4002) {
                updateUnreadBadge();
            } else if (event.arg1 == 4003) {
                updatePostBadge();
            }
        } else if (event.type == 7) {
            if (event.arg1 == 7003) {
                updateUnreadBadge();
            } else {
                updateUnreadBadge();
            }
            updateMessageBadge();
        } else if (event.type == 0) {
            if (!TextUtils.isEmpty(event.text)) {
                PushUserUpdate.UserUpdateBody body = new Gson().fromJson(event.text, PushUserUpdate.UserUpdateBody.class);
                UserSession.getInstance().getUser().setNew_letters(body.new_letters);
                UserSession.getInstance().getUser().setAvailable_letter_num(body.available_letter_num);
                UserSession.getInstance().getUser().setLetter_status(body.letter_status);
                UserSession.getInstance().setNewLoverApplies(body.new_lover_applies);
                UserSession.getInstance().getUser().setNew_balance(body.new_balance);
                if (prefs != null) {
                    prefs.edit().putInt(UserSession.getInstance().getUserId() + "available_letter_num", body.available_letter_num).commit();
                    prefs.edit().putInt(UserSession.getInstance().getUserId() + "letter_status", body.letter_status).commit();
                }
            }
            updateUnreadBadge();
            updatePostBadge();
        } else if (event.type == 103) {
            updateUnreadBadge();
        } else if (event.type == 104) {
            updatePostBadge();
        } else if (event.type == 111) {
            View v = findViewById(R.id.home_tab_layout);
            v.setVisibility(event.flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void updatePostBadge() {
        String extra1 = MessageTable.getInstance().getLastAtExtra(this);
        if (!TextUtils.isEmpty(extra1.trim())) {
            PushPostEvent.PostExtra extra = new Gson().fromJson(extra1, PushPostEvent.PostExtra.class);
            if (!TextUtils.isEmpty(extra.sender_avatar.trim())) {

            } else {
                extra1 = "";
            }
        } else {
            extra1 = "";
        }

        User user = UserSession.getInstance().getUser();
        int msgCount = user.new_support + user.letter_status;
        int msgCount1 = user.new_balance + msgCount;
        newMsgPostView.setVisibility(TextUtils.isEmpty(extra1.trim()) && msgCount1 <= 0 ?
                View.INVISIBLE : View.VISIBLE);
    }

    private void updateUnreadBadge() {
        new UnreadBadgeTask(this).execute();
    }

    private void updateMessageBadge() {
        new MessageBadgeTask(this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 21111 && viewPager != null) {
            KnowFragment fragment = (KnowFragment) viewPager.getAdapter().instantiateItem(viewPager, 1);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    protected void onDestroy() {
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
        CacheManager.getInstance().release();
        EventBus.getDefault().unregister(this);
        if (mainClient != null) {
            mainClient.unbind();
        }
        if (tabClient != null) {
            tabClient.unbind();
        }
        super.onDestroy();
    }
}
