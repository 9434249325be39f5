/*
 * Shows the user's chat conversations in a GXListFragment and reloads them through
 * ConversationLoadTask whenever a HomeEvent of type 7 or 102 arrives. Tapping a row clears its
 * unread count, then either opens ChatLoverActivity for an existing chat or asks the server to
 * create one. Long-pressing a row asks for confirmation before deleting it. When the local lover
 * room table is empty and the per-user preference flag is unset, it also fetches lover rooms.
 * EventBus registration in initData is undone in onDestroy.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.ChatConversationList;
import com.evdaza.myosotis.model.ChatCreate;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXListFragment;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChatActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    GXListFragment listFragment;
    
    BaseListAdapter<ChatConversationList> conversationAdapter;
    
    /**
     * Opened from the userinfo file in initData; only the per-user lover flag is read in this
     * class.
     */
    SharedPreferences prefs;
    
    ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    
    Handler handler = new CountdownHandler(this);
    
    @Override
    protected void initData()
    {
        super.initData();
        setContentView(R.layout.activity_chat);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        conversationAdapter = new ChatListAdapter(this, this);
        // The fragment is found by tag in the layout just set, so setContentView has to run first
        // or the lookup returns null.
        listFragment = (GXListFragment)getSupportFragmentManager().findFragmentByTag(
                getResources().getString(R.string.tag_list_fragment));
        listFragment.setAdapter(conversationAdapter);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.getListView().setOnItemLongClickListener(this);
        listFragment.setListBackground(R.drawable.chat_lover_bg);
        // The list starts hidden while loadConversations fills the adapter through
        // ConversationLoadTask.
        listFragment.setListShown(false);
        loadConversations();
        EventBus.getDefault().register(this);
        // Rooms are fetched only when the table holds none and the flag keyed "lover" plus the
        // user id is unset, for example lover42 for user 42.
        if(LoverRoomTable.getInstance().getRoomCount(this)<=0
                && !prefs.getBoolean("lover"+UserSession.getInstance().getUserId(), false))
            loadLoverRooms();
    }
    
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        // ListView positions count header rows, so the position is shifted to an adapter index.
        // With one header, a press on position 0 becomes -1, is rejected, and returns false so the
        // press is not consumed.
        position = position - listFragment.getListView().getHeaderViewsCount();
        if(position>=0&&position<conversationAdapter.getCount())
        {
            ChatConversationList conversation = conversationAdapter
                    .getItem(position);
            long conversationId = conversation.chatid;
            long roomid = conversation.roomid;
            DialogParams params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确认删除此消息？");
            params.setPositiveListener(new ConversationDeleteListener(this,
                    conversation, roomid, conversationId));;
            // The dialog parameters go to BaseActivity as command 2; the delete itself runs only
            // when the positive button fires ConversationDeleteListener.
            this.sendCommandWithData(2, params);
            return true;
        }else
            return false;
    }
    
    /**
     * Shows only the largest nonzero unit of the remaining time and enlarges its digits with a
     * font_h6 span that runs from index 1 (just past the one-character prefix) to 1 plus the digit
     * count. For example, 90,061,000 ms splits into 1 day, 1 hour, 1 minute and 1 second, so the
     * day branch prints the count 1. A value of 125,000 ms gives 0 days, 0 hours and 2 minutes, so
     * it prints 2 minutes.
     */
    CharSequence formatSpacingTime(long ms)
    {
        CharSequence countdown = "";
        long mutual_days = ms/(24*60*60*1000);// 天
        long hours = (ms-mutual_days*24*60*60*1000)/(60*60*1000);// 小时
        long minutes = (ms-mutual_days*24*60*60*1000-hours*60*60*1000)
                /(60*1000);// 分钟
        long seconds = (ms-mutual_days*24*60*60*1000-hours*60*60*1000
                -minutes*60*1000)/1000;// 秒
        // Seconds are padded to two digits, so 5 becomes 05 and the span covers both characters; 0
        // ms lands in this branch as 00.
        String seconds_str = seconds<10? "0"+seconds: seconds+"";
        if(mutual_days<=0&&hours<=0&&minutes<=0)
        {
            countdown = "剩"+seconds_str+"秒";
            SpannableString ss = new SpannableString(countdown);
            ss.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(
                    R.dimen.font_h6)), 1, 1+seconds_str.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            countdown = ss;
        }else if(mutual_days<=0&&hours<=0&&minutes>0)
        {
            countdown = "剩"+minutes+"分钟";
            SpannableString ss = new SpannableString(countdown);
            ss.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(
                    R.dimen.font_h6)), 1, 1+
                    String.valueOf(minutes).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            countdown = ss;
        }else if(mutual_days<=0&&hours>0)
        {
            countdown = "剩"+hours+"小时";
            SpannableString ss = new SpannableString(countdown);
            ss.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(
                    R.dimen.font_h6)), 1,
                    1+String.valueOf(hours).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            countdown = ss;
        }else if(mutual_days>0)
        {
            // Above 100 days a fixed label is shown with no enlarged number; exactly 100 days
            // still shows the count.
            if(mutual_days>100)
                countdown = new SpannableString("一辈子");
            else
            {
                countdown = "剩"+mutual_days+"天";
                SpannableString ss = new SpannableString(countdown);
                ss.setSpan(new AbsoluteSizeSpan((int)getResources()
                        .getDimension(R.dimen.font_h6)), 1, 1+
                        String.valueOf(mutual_days).length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                countdown = ss;
            }
        }
        return countdown;
    }
    
    final void loadConversations()
    {
        // Runs from initData and on every qualifying HomeEvent; each call builds and executes a
        // new task.
        ConversationLoadTask conversationLoadTask = new ConversationLoadTask(
                this);
        conversationLoadTask.execute();
    }
    
    private void loadLoverRooms()
    {
        ApiRequest<LoverAppliesList> request = new LoverAppliesCallback(this,
                this);
        RequestParams params = new RequestParams();
        // One page of up to 100 rooms from offset 0 is requested; LoverAppliesCallback handles the
        // response.
        params.putInt("limit", 100);
        params.putInt("offset", 0);
        request.request("/v1/lover_rooms/list", params);
    }
    
    public void onItemClick(AdapterView<?> arg0, View view, int position,
            long arg3)
    {
        position = position - listFragment.getListView().getHeaderViewsCount();
        if(position>=0&&position<conversationAdapter.getCount())
        {
            ChatConversationList conversation = conversationAdapter
                    .getItem(position);
            // The unread count is zeroed in the conversation table by chat id, and a type 102
            // HomeEvent is posted. This activity receives that event too and reloads its list.
            if(conversation.chat_unread>0)
            {
                ContentValues values = new ContentValues();
                values.put("unread", 0);
                getContentResolver().update(
                        ConversationTable.getInstance().getUri(1, 0), values,
                        "chat_id=?",
                        new String[] { String.valueOf(conversation.chatid) });
                HomeEvent event = new HomeEvent();
                event.type = 102;
                EventBus.getDefault().post(event);
            }
            // A positive chat id that differs from the other user's id counts as an existing chat
            // and opens directly. Otherwise, for example with chat id 0, the chat is first created
            // on the server for both user ids, and ChatCreateCallback gets the row and its
            // position.
            if((conversation.chatid>0&&conversation.chatid!=conversation.user.id))
            {
                Intent intent = new Intent(this, ChatLoverActivity.class);
                intent.putExtra("userid",
                        conversation.user.id);
                intent.putExtra("nickname",
                        conversation.user.nickname);
                intent.putExtra("chat_id",
                        conversation.chatid);
                intent.putExtra("avatar",
                        conversation.user.avatar);
                intent.putExtra("vavatar",
                        conversation.user.vavatar);
                intent.putExtra("roomid", conversation.roomid);
                startActivity(intent);
            }else
            {
                ApiRequest<ChatCreate> request = new ChatCreateCallback(this,
                        this, conversation, position);
                RequestParams params = new RequestParams();
                params.putLong("p1", conversation.user.id);
                params.putLong("p2", UserSession.getInstance().getUserId());
                request.request("/v1/chat/create", params, this, null);
            }
        }
    }
    
    public void onEventMainThread(HomeEvent event)
    {
        // Every other event type is ignored.
        if(event.type==7
                ||event.type==102)
            loadConversations();
    }
    
    public void onDestroy()
    {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
