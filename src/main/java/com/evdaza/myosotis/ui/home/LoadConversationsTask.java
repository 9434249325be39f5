/*
 * Rebuilds the conversation list from the per-user database off the main thread and hands it to
 * the fragment's adapter. doInBackground runs one joined query, prunes rows that should no longer
 * exist, keeps one entry per user and sums their unread counts. onPostExecute replaces the adapter
 * contents and restarts the one-second countdown tick that UpdateHandler runs. A null result,
 * returned when the activity is gone or the database helper is unavailable, leaves the list
 * untouched.
 */
package com.evdaza.myosotis.ui.home;

import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.db.DatabaseHelper;
import com.evdaza.myosotis.model.ChatConversationList;
import com.evdaza.myosotis.model.PushPrivateMsg;

import java.util.ArrayList;

class LoadConversationsTask extends AsyncTask<Void, Void, ArrayList<ChatConversationList>> {
    final ChatListFragment host;

    LoadConversationsTask(ChatListFragment chatListFragment) {
        this.host = chatListFragment;
    }

    @Override
    protected ArrayList<ChatConversationList> doInBackground(Void... voidArr) {
        return loadConversations(voidArr);
    }

    @Override
    protected void onPostExecute(ArrayList<ChatConversationList> arrayList) {
        showConversations(arrayList);
    }

    protected ArrayList<ChatConversationList> loadConversations(Void... voidArr) {
        // Every database call below uses the activity as its Context, so a detached or finishing
        // fragment stops here.
        if (host.getActivity() == null || host.getActivity().isFinishing()) {
            return null;
        }
        // The LEFT JOIN attaches a lover room only if it has not ended (end_time compared in
        // seconds) and is not hidden, while the inner JOIN drops conversations with no avatar row.
        // SQLite sorts NULL lowest, so DESC on b.timestamp lists conversations with a live room
        // first, newest room first, then the rest by latest message.
        String str = "select a.chat_id,a.userid as chat_uid,a.unread as chatunread,a.contenttype,a.timestamp as chat_ts,a.bodyStr as chat_bodystr,a.digest,b.room_id,b.userid as lover_uid,b.timestamp as lover_ts,b.start_time,b.end_time,b.new_post,b.unread as loverunread,c.* from " + ConversationTable.getTableName() + " a LEFT JOIN " + LoverRoomTable.getTableName() + " b on (a.userid=b.userid and b.end_time>" + (System.currentTimeMillis() / 1000) + " and b.is_hidden=0 ) JOIN " + AvatarTable.getTableName() + " c ON a.userid=c.userid ORDER BY b.timestamp DESC, a.timestamp DESC";
        ArrayList<ChatConversationList> arrayList = new ArrayList<>();
        if (DatabaseHelper.getInstance(host.getActivity(), UserSession.getInstance().getUserId()) == null) {
            return null;
        }
        int i;
        Cursor rawQuery = DatabaseHelper.getInstance(host.getActivity(), UserSession.getInstance().getUserId()).getReadableDatabase().rawQuery(str, null);
        // pendingIds is shared with the fragment and is rebuilt here as the set of user ids
        // already listed.
        host.pendingIds.clear();
        // Unread total as the tables count it, compared after the loop with the unread of the rows
        // actually listed.
        int totalUnread = ConversationTable.getInstance().getTotalUnread(host.getActivity()) + LoverRoomTable.getInstance().getTotalUnread();
        if (rawQuery != null) {
            i = 0;
            while (rawQuery.moveToNext()) {
                ChatConversationList chatConversationList = new ChatConversationList();
                long roomId = rawQuery.getLong(rawQuery.getColumnIndexOrThrow("room_id"));
                long loverUnread = (long) rawQuery.getInt(rawQuery.getColumnIndexOrThrow("loverunread"));
                long newPost = (long) rawQuery.getInt(rawQuery.getColumnIndexOrThrow("new_post"));
                long startTime = rawQuery.getLong(rawQuery.getColumnIndexOrThrow("start_time"));
                long endTime = (long) rawQuery.getInt(rawQuery.getColumnIndexOrThrow("end_time"));
                long loverTs = rawQuery.getLong(rawQuery.getColumnIndexOrThrow("lover_ts"));
                int userId = rawQuery.getInt(rawQuery.getColumnIndexOrThrow("userid"));
                int chatUid = rawQuery.getInt(rawQuery.getColumnIndexOrThrow("chat_uid"));
                int age = rawQuery.getInt(rawQuery.getColumnIndexOrThrow("age"));
                int loveStatus = rawQuery.getInt(rawQuery.getColumnIndexOrThrow("love_status"));
                int gender = rawQuery.getInt(rawQuery.getColumnIndexOrThrow("gender"));
                String address = rawQuery.getString(rawQuery.getColumnIndexOrThrow("address"));
                String avatar = rawQuery.getString(rawQuery.getColumnIndexOrThrow("avatar"));
                String vavatar = rawQuery.getString(rawQuery.getColumnIndexOrThrow("vavatar"));
                String nickname = rawQuery.getString(rawQuery.getColumnIndexOrThrow("nickname"));
                // Milliseconds until the room ends: with endTime 100 s past now this is 100,000,
                // and an ended room gives a negative value.
                long spacingTime = (endTime * 1000) - System.currentTimeMillis();
                long chatId = rawQuery.getLong(rawQuery.getColumnIndexOrThrow("chat_id"));
                long chatUnread = (long) rawQuery.getInt(rawQuery.getColumnIndexOrThrow("chatunread"));
                long contentType = (long) rawQuery.getInt(rawQuery.getColumnIndexOrThrow("contenttype"));
                long chatTs = rawQuery.getLong(rawQuery.getColumnIndexOrThrow("chat_ts"));
                String digest = rawQuery.getString(rawQuery.getColumnIndexOrThrow("digest"));
                String bodyStr = rawQuery.getString(rawQuery.getColumnIndexOrThrow("chat_bodystr"));
                // Rows for the signed-in user's own id, or for a user with no nickname, are
                // removed from both tables and not listed.
                if (chatUid == UserSession.getInstance().getUserId() || TextUtils.isEmpty(nickname)) {
                    ConversationTable.getInstance().deleteByChatId(host.getActivity(), String.valueOf(chatId));
                    LoverRoomTable.getInstance().deleteByRoomId(host.getActivity(), String.valueOf(roomId));
                } else {
                    if (!TextUtils.isEmpty(bodyStr)) {
                        PushPrivateMsg.PrivateMsgBody body = new com.google.gson.Gson().fromJson(bodyStr, PushPrivateMsg.PrivateMsgBody.class);
                        // Bottle chats older than one day are removed
                        if (body != null && System.currentTimeMillis() - chatTs >= 86400000 && body.is_bottle == 1) {
                            ConversationTable.getInstance().deleteByChatId(host.getActivity(), String.valueOf(chatId));
                            LoverRoomTable.getInstance().deleteByRoomId(host.getActivity(), String.valueOf(roomId));
                            continue;
                        }
                    }
                    // Because of the ORDER BY, the first row seen for a user carries the newest
                    // live room, so later duplicates produced by the joins are skipped.
                    if (!host.pendingIds.contains(userId)) {
                        host.pendingIds.add(userId);
                        chatConversationList.setChatid(chatId);
                        chatConversationList.setRoomid(roomId);
                        chatConversationList.setContent(digest);
                        chatConversationList.setBodyStr(bodyStr);
                        chatConversationList.setContenttype((int) contentType);
                        chatConversationList.setStart_time(startTime);
                        chatConversationList.setEnd_time(endTime);
                        chatConversationList.setSpacing_time(spacingTime);
                        chatConversationList.setLover_ts(loverTs);
                        chatConversationList.setChat_ts(chatTs);
                        // The badge count is chat and lover unread added together, and each part
                        // is also stored on its own.
                        chatConversationList.setUnread((int) (loverUnread + chatUnread));
                        chatConversationList.setChat_unread((int) chatUnread);
                        chatConversationList.setLover_new_post((int) newPost);
                        chatConversationList.setLover_unread((int) loverUnread);
                        chatConversationList.user.setId(userId);
                        chatConversationList.user.setNickname(nickname);
                        chatConversationList.user.setAvatar(avatar);
                        chatConversationList.user.setVavatar(vavatar);
                        chatConversationList.user.setAge(age);
                        chatConversationList.user.setGender(gender);
                        chatConversationList.user.setAddress(address);
                        chatConversationList.user.setLove_status(loveStatus);
                        arrayList.add(chatConversationList);
                        // i sums the unread of listed rows only.
                        i = chatConversationList.unread + i;
                    }
                }
            }
        } else {
            i = 0;
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        // If no listed row is unread but the tables still report unread, the stored counters are
        // reset to match the list and a type 102 HomeEvent announces it. Rows pruned above are one
        // way this arises, since totalUnread was read before they were deleted.
        if (i == 0 && totalUnread > 0) {
            LoverRoomTable.getInstance().clearAllCounters(host.getActivity());
            ConversationTable.getInstance().clearUnread(host.getActivity());
            HomeEvent homeEvent = new HomeEvent();
            homeEvent.type = 102;
            de.greenrobot.event.EventBus.getDefault().post(homeEvent);
        }
        return arrayList;
    }

    protected void showConversations(ArrayList<ChatConversationList> arrayList) {
        // The activity is checked again because the fragment may have detached while the query
        // ran.
        if (arrayList != null && host.getActivity() != null && !host.getActivity().isFinishing()) {
            this.host.adapter.clearItems();
            this.host.adapter.appendItems(arrayList);
            this.host.listFragment.refreshComplete();
            // Removing pending tick messages first keeps a single countdown chain running; the
            // next tick is due in one second.
            this.host.handler.removeMessages(1);
            this.host.handler.sendMessageDelayed(this.host.handler.obtainMessage(1), 1000);
        }
    }
}
