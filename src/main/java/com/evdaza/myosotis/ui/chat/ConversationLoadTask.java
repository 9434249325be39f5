/*
 * Builds the conversation list on a background thread and hands it to the activity's adapter on
 * the main thread. loadConversations joins stored conversations with their active lover rooms and
 * avatars, deletes rows that should no longer show and keeps one entry per user. It also resets
 * unread counters that no listed entry accounts for. It uses activity.selectedPositions as the
 * per-run set of user ids already added, so two overlapping runs would share it. showConversations
 * replaces the adapter items and restarts the one-second countdown message that CountdownHandler
 * consumes.
 */
package com.evdaza.myosotis.ui.chat;

import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.db.DatabaseHelper;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.model.ChatConversationList;
import com.evdaza.myosotis.model.PushPrivateMsg.PrivateMsgBody;
import com.evdaza.myosotis.ui.home.HomeEvent;

import java.util.ArrayList;

class ConversationLoadTask extends AsyncTask<Void, Void, ArrayList<ChatConversationList>> {
    final ChatActivity activity;

    ConversationLoadTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<ChatConversationList> doInBackground(Void... params) {
        return this.loadConversations(params);
    }

    @Override
    protected void onPostExecute(ArrayList<ChatConversationList> result) {
        this.showConversations(result);
    }

    /**
     * Returns null when the activity is finishing or no database helper exists for the current
     * user id; showConversations then leaves the list as it is. Otherwise the list follows the
     * query's order and may be empty.
     */
    protected ArrayList<ChatConversationList> loadConversations(Void... params) {
        ArrayList<ChatConversationList> array = null;

        if (activity.isFinishing()) {
            array = null;
        } else {
            // The LEFT JOIN keeps conversations that have no lover room, and joins only rooms that
            // are not hidden and whose end_time, in seconds, is still in the future. The inner
            // JOIN on the avatar table drops any conversation without an avatar row. Rows sort by
            // room timestamp, then chat timestamp, newest first. The userid columns of a and b are
            // both aliased, so the plain userid read later comes from c.
            String sql = "select a.chat_id,a.userid as chat_uid,a.unread as chatunread,a.contenttype,a.timestamp as chat_ts,a.bodyStr as chat_bodystr,a.digest," +
                "b.room_id,b.userid as lover_uid,b.timestamp as lover_ts,b.start_time,b.end_time,b.new_post,b.unread as loverunread," +
                "c.* from " + ConversationTable.getTableName() + " a LEFT JOIN " + LoverRoomTable.getTableName() +
                " b on (a.userid=b.userid and b.end_time>" + System.currentTimeMillis() / 1000 + " and b.is_hidden=0 ) JOIN " + AvatarTable.getTableName() +
                " c ON a.userid=c.userid ORDER BY b.timestamp DESC, a.timestamp DESC";
            array = new ArrayList<ChatConversationList>();
            if (DatabaseHelper.getInstance(activity, UserSession.getInstance().getUserId()) == null) {
                array = null;
            } else {
                Cursor cursor = DatabaseHelper.getInstance(activity, UserSession.getInstance().getUserId()).getReadableDatabase().rawQuery(sql, null);
                int unreadCount = 0;
                int chatCount = 0;
                int messageCount = 0;
                // Cleared here because it holds the user ids added during this run and drives the
                // one-entry-per-user rule below.
                activity.selectedPositions.clear();
                // Both totals are read from the tables before any pruning. messageCount is
                // lover-room unread plus chat unread, and it is compared with the listed sum after
                // the loop.
                chatCount = ConversationTable.getInstance().getTotalUnread(activity);
                messageCount = LoverRoomTable.getInstance().getTotalUnread() + chatCount;
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ChatConversationList conversation = new ChatConversationList();
                        long roomid = cursor.getLong(cursor.getColumnIndexOrThrow("room_id"));
                        int loverUnread = cursor.getInt(cursor.getColumnIndexOrThrow("loverunread"));
                        int loverNewPost = cursor.getInt(cursor.getColumnIndexOrThrow("new_post"));
                        long start_time = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
                        long end_time = cursor.getInt(cursor.getColumnIndexOrThrow("end_time"));
                        long lover_ts = cursor.getLong(cursor.getColumnIndexOrThrow("lover_ts"));
                        int uid = cursor.getInt(cursor.getColumnIndexOrThrow("userid"));
                        int chat_uid = cursor.getInt(cursor.getColumnIndexOrThrow("chat_uid"));
                        int age = cursor.getInt(cursor.getColumnIndexOrThrow("age"));
                        int love_status = cursor.getInt(cursor.getColumnIndexOrThrow("love_status"));
                        int gender = cursor.getInt(cursor.getColumnIndexOrThrow("gender"));
                        String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                        String avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
                        String vavatar = cursor.getString(cursor.getColumnIndexOrThrow("vavatar"));
                        String nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
                        // Milliseconds left until the room ends, negative once it has ended; an
                        // end_time 90 seconds ahead gives about 90000. CountdownHandler later
                        // counts this down to 0.
                        long spacing_time = end_time * 1000L - System.currentTimeMillis();
                        long chatid = cursor.getLong(cursor.getColumnIndexOrThrow("chat_id"));
                        int chatUnread = cursor.getInt(cursor.getColumnIndexOrThrow("chatunread"));
                        int contenttype = cursor.getInt(cursor.getColumnIndexOrThrow("contenttype"));
                        long chat_ts = cursor.getLong(cursor.getColumnIndexOrThrow("chat_ts"));
                        String content = cursor.getString(cursor.getColumnIndexOrThrow("digest"));
                        String bodyStr = cursor.getString(cursor.getColumnIndexOrThrow("chat_bodystr"));
                        // Conversations with the current user themself, or whose avatar row has no
                        // nickname, are deleted from both tables and not listed.
                        if (chat_uid == UserSession.getInstance().getUserId() || TextUtils.isEmpty(nickname)) {
                            ConversationTable.getInstance().deleteByChatId(activity, String.valueOf(chatid));
                            LoverRoomTable.getInstance().deleteByRoomId(activity, String.valueOf(roomid));
                        } else {
                            if (!TextUtils.isEmpty(bodyStr)) {
                                // Only a non-empty body is parsed, and the age check treats
                                // chat_ts as milliseconds.
                                PrivateMsgBody body = new com.google.gson.Gson().fromJson(bodyStr, PrivateMsgBody.class);
                                // bottle messages older than a day are dropped
                                if (body != null && System.currentTimeMillis() - chat_ts >= 24 * 60 * 60 * 1000 && body.is_bottle == 1) {
                                    ConversationTable.getInstance().deleteByChatId(activity, String.valueOf(chatid));
                                    LoverRoomTable.getInstance().deleteByRoomId(activity, String.valueOf(roomid));
                                    continue;
                                }
                            }
                            // Only the first row per user is kept, which under the query's order
                            // is the newest by room timestamp, then by chat timestamp. Later
                            // duplicates are skipped without being deleted.
                            if (!activity.selectedPositions.contains(uid)) {
                                activity.selectedPositions.add(uid);
                                conversation.setChatid(chatid);
                                conversation.setRoomid(roomid);
                                conversation.setContent(content);
                                conversation.setBodyStr(bodyStr);
                                conversation.setContenttype(contenttype);
                                conversation.setStart_time(start_time);
                                conversation.setEnd_time(end_time);
                                conversation.setSpacing_time(spacing_time);
                                conversation.setLover_ts(lover_ts);
                                conversation.setChat_ts(chat_ts);
                                // The unread count shown for an entry is lover-room unread plus
                                // chat unread; both parts are also kept separately.
                                conversation.setUnread(loverUnread + chatUnread);
                                conversation.setChat_unread(chatUnread);
                                conversation.setLover_new_post(loverNewPost);
                                conversation.setLover_unread(loverUnread);
                                conversation.user.setId(uid);
                                conversation.user.setNickname(nickname);
                                conversation.user.setAvatar(avatar);
                                conversation.user.setVavatar(vavatar);
                                conversation.user.setAge(age);
                                conversation.user.setGender(gender);
                                conversation.user.setAddress(address);
                                conversation.user.setLove_status(love_status);
                                array.add(conversation);
                                // unreadCount sums only listed entries, so unread from pruned or
                                // skipped rows is left out.
                                unreadCount = conversation.unread + unreadCount;
                            }
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // When the tables report unread but no listed entry has any, all lover-room
                // counters and chat unread values are reset and a type-102 HomeEvent is posted on
                // the EventBus.
                if (unreadCount == 0 && messageCount > 0) {
                    LoverRoomTable.getInstance().clearAllCounters(activity);
                    ConversationTable.getInstance().clearUnread(activity);
                    HomeEvent event = new HomeEvent();
                    event.type = 102;
                    de.greenrobot.event.EventBus.getDefault().post(event);
                }
            }
        }
        return array;
    }

    /**
     * The result replaces the existing items; an empty result clears the list.
     */
    protected void showConversations(ArrayList<ChatConversationList> result) {
        if (result != null && !activity.isFinishing()) {
            activity.conversationAdapter.clearItems();
            activity.conversationAdapter.appendItems(result);
            activity.listFragment.refreshComplete();
            // Removing any pending message 1 first keeps a single countdown chain running. Without
            // it, each reload would add another chain and items would count down faster than one
            // second per second.
            activity.handler.removeMessages(1);
            activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1), 1000);
        }
    }
}
