/*
 * Shows the user's conversations from the local database and keeps them current through EventBus.
 * onActivityCreated builds the adapter, loads chats through LoadConversationsTask and registers
 * for events; on a first run with no stored rooms it also asks /v1/lover_rooms/list through
 * LoverAppliesCallback. Opening an unread row clears its unread count and posts HomeEvent 102.
 * onEventMainThread reloads on events 7 and 102, so that post also refreshes this list.
 * formatCountdown renders a room's remaining time, and UpdateHandler's message 1 is removed in
 * onDestroy along with the EventBus registration.
 */
package com.evdaza.myosotis.ui.home;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.ChatConversationList;
import com.evdaza.myosotis.ui.chat.ChatLoverActivity;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXListFragment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Messages tab of the home screen: the local conversation list (the tab form of
 * ui.chat.ChatActivity). A row opens the chat, creating it on the server first when it has no
 * chat id yet; a long press offers to delete it.
 */
public class ChatListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private View rootView;
    GXListFragment listFragment;
    BaseListAdapter<ChatConversationList> adapter;
    /**
     * The "userinfo" preferences; the key "lover" plus the user id marks that this user's rooms
     * were already fetched.
     */
    SharedPreferences prefs;
    /**
     * User ids already listed by the running load; only the first row per user is kept.
     */
    List<Integer> pendingIds = new ArrayList<Integer>();
    /**
     * Its pending message 1 is removed in onDestroy so no update runs after the fragment is gone.
     */
    UpdateHandler handler = new UpdateHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_home_tab, null, false);
        rootView.findViewById(R.id.actionbar_search).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.actionbar_right_text).setVisibility(View.INVISIBLE);
        ((TextView) rootView.findViewById(R.id.actionbar_title)).setText("消息");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        adapter = new ChatListAdapter(this, getActivity());
        listFragment = (GXListFragment) getChildFragmentManager().findFragmentByTag(
                getResources().getString(R.string.tag_list_fragment));
        listFragment.setAdapter(adapter);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.getListView().setOnItemLongClickListener(this);
        listFragment.setListBackground(R.drawable.chat_lover_bg);
        // Shows progress until the list is shown again after loading.
        listFragment.setListShown(false);
        loadChats();
        // Registered after the first load; events 7 and 102 then reload the list until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Rooms are fetched from the server once per user, when none are stored locally.
        if (LoverRoomTable.getInstance().getRoomCount(getActivity()) <= 0
                && !prefs.getBoolean("lover" + UserSession.getInstance().getUserId(), false)) {
            loadLoverRooms();
        }
    }

    /**
     * Reloads the conversations from the local database in the background.
     */
    void loadChats() {
        new LoadConversationsTask(this).execute();
    }

    private void loadLoverRooms() {
        LoverAppliesCallback request = new LoverAppliesCallback(this, getActivity());
        RequestParams params = new RequestParams();
        params.putInt("limit", 100);
        params.putInt("offset", 0);
        request.request("/v1/lover_rooms/list", params);
    }

    /**
     * Time left of a lover room, largest unit only, its number enlarged: 剩3天, 剩5小时, 剩12分钟,
     * 剩05秒; more than 100 days is 一辈子.
     */
    CharSequence formatCountdown(long ms) {
        // For example, 93,784,000 ms gives 1 day, 2 hours, 3 minutes and 4 seconds, and only the
        // largest nonzero unit is shown: 剩1天.
        long days = ms / (24 * 60 * 60 * 1000L);
        long hours = ms % (24 * 60 * 60 * 1000L) / (60 * 60 * 1000L);
        long minutes = ms % (60 * 60 * 1000L) / (60 * 1000L);
        long seconds = ms % (60 * 1000L) / 1000L;
        // Exactly 100 days still shows 剩100天; 101 days or more shows 一辈子.
        if (days > 100) {
            return new SpannableString("一辈子");
        }
        String number;
        String unit;
        if (days > 0) {
            number = String.valueOf(days);
            unit = "天";
        } else if (hours > 0) {
            number = String.valueOf(hours);
            unit = "小时";
        } else if (minutes > 0) {
            number = String.valueOf(minutes);
            unit = "分钟";
        } else {
            // Seconds are padded to two digits, so 5 becomes 05, and 0 ms gives 剩00秒.
            number = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
            unit = "秒";
        }
        SpannableString countdown = new SpannableString("剩" + number + unit);
        // The span starts at index 1, just after 剩, and covers the digits only. In 剩12分钟 it covers
        // indices 1 to 3.
        countdown.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_h6)),
                1, 1 + number.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return countdown;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position = position - listFragment.getListView().getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        ChatConversationList conversation = adapter.getItem(position);
        // Only rows with unread messages cause a database write and an event. Event 102 also comes
        // back to onEventMainThread here and reloads the list.
        if (conversation.chat_unread > 0) {
            ContentValues values = new ContentValues();
            values.put("unread", 0);
            getActivity().getContentResolver().update(ConversationTable.getInstance().getUri(1, 0),
                    values, "chat_id=?", new String[]{String.valueOf(conversation.chatid)});
            HomeEvent event = new HomeEvent();
            event.type = 102;
            EventBus.getDefault().post(event);
        }
        // A chat id equal to the peer's user id is a local greeting with no server chat yet.
        if (conversation.chatid > 0 && conversation.chatid != conversation.user.id) {
            Intent intent = new Intent(getActivity(), ChatLoverActivity.class);
            intent.putExtra("userid", conversation.user.id);
            intent.putExtra("nickname", conversation.user.nickname);
            intent.putExtra("chat_id", conversation.chatid);
            intent.putExtra("avatar", conversation.user.avatar);
            intent.putExtra("vavatar", conversation.user.vavatar);
            intent.putExtra("roomid", conversation.roomid);
            startActivity(intent);
        } else {
            // The callback gets the conversation and its adapter position for handling once the
            // server creates the chat.
            ChatCreateCallback request = new ChatCreateCallback(this, getActivity(), conversation, position);
            RequestParams params = new RequestParams();
            // p1 is the peer's id and p2 the signed-in user's id.
            params.putLong("p1", conversation.user.id);
            params.putLong("p2", UserSession.getInstance().getUserId());
            request.request("/v1/chat/create", params, activity, null);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        position = position - listFragment.getListView().getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return false;
        }
        ChatConversationList conversation = adapter.getItem(position);
        DialogParams params = new DialogParams();
        params.setTitle("提示");
        params.setMessage("确认删除此消息？");
        // The listener gets both the room id and the chat id of the row.
        params.setPositiveListener(new DeleteConversationListener(this, conversation,
                conversation.roomid, conversation.chatid));
        sendCommandWithData(2, params);
        // Returning true consumes the press, so the item click does not fire as well.
        return true;
    }

    public void onEventMainThread(HomeEvent event) {
        // 7 and 102 are the only event types that reload the list.
        if (event.type == 7 || event.type == 102) {
            loadChats();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeMessages(1);
        super.onDestroy();
    }
}
