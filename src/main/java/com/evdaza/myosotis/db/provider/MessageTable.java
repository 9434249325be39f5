/*
 * Stores every message and every room or friends-circle event in one table and answers count and
 * latest-value questions about them. Codes 100 to 102 map URIs to queries: buildQuery gives the
 * row condition for 101 and the join with the avatar table for 102. The counters all go through
 * BaseTable's query helpers on the 100 URI. Counters count only rows with hasread 1; insertMessage
 * leaves hasread at its default of 0, so rows it adds are not counted.
 */
package com.evdaza.myosotis.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.evdaza.myosotis.db.SelectionBuilder;

/**
 * Every stored message: private chat messages (type 1), friends-circle events (type 4, chat_id
 * "at_me_message" or the chat id) and lover room events (type 7, chat_id = room id). hasread 1
 * marks an event not seen yet.
 * URIs: 100 all rows, 101 one row by _id, 102 rows joined with the sender's avatar row.
 */
public class MessageTable extends BaseTable
{
	private static final String TABLE = "message";
	/**
	 * The join is wrapped in a subquery aliased "message", so selections written against plain
	 * message columns work on the joined rows too. LEFT JOIN keeps messages whose sender has no
	 * avatar row, with the avatar columns NULL.
	 */
	private static final String JOIN_TABLE = "(SELECT " + TABLE + ".*, "
			+ "avatar.nickname, avatar.avatar, avatar.vavatar, avatar.gender, avatar.age, "
			+ "avatar.love_status, avatar.address FROM " + TABLE + " LEFT JOIN avatar ON "
			+ TABLE + ".userid=avatar.userid) AS " + TABLE;
	private static MessageTable instance = null;

	public static MessageTable getInstance()
	{
		if (instance == null)
			instance = new MessageTable();
		return instance;
	}

	private MessageTable()
	{
		super(TABLE);
		addUri(100, TABLE, false);
		// Item path "message/#", so getUri(101, 5) gives ".../message/5".
		addUri(101, TABLE, true);
		addUri(102, TABLE + "/join", false);
	}

	public String getCreateSql()
	{
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "msgid TEXT, "
				+ "chat_id TEXT, "
				+ "userid INTEGER, "
				+ "type INTEGER, "
				+ "sub_type INTEGER, "
				+ "bodyStr TEXT, "
				+ "extraStr TEXT, "
				+ "contenttype INTEGER DEFAULT 0, "
				+ "status INTEGER DEFAULT 0, "
				+ "hasread INTEGER DEFAULT 0, "
				+ "_timestamp INTEGER DEFAULT 0)";
	}

	public SelectionBuilder buildQuery(Uri uri, int code)
	{
		switch (code) {
		case 101:
			// The last path segment, such as "5", becomes the _id condition.
			return new SelectionBuilder().setTable(TABLE).where("_id=?", uri.getLastPathSegment());
		case 102:
			return new SelectionBuilder().setTable(JOIN_TABLE);
		// Any other code, 100 included, gets null: no table or row condition of its own.
		default:
			return null;
		}
	}

	public static String[] getProjection()
	{
		// nickname, avatar, vavatar and gender exist only in the joined rows, so this projection
		// needs the 102 URI.
		return new String[] { "_id", "msgid", "chat_id", "userid", "type", "sub_type", "bodyStr",
				"extraStr", "contenttype", "status", "hasread", "_timestamp", "nickname", "avatar",
				"vavatar", "gender" };
	}

	public static String getIdFromUri(Uri uri)
	{
		return uri.getLastPathSegment();
	}

	public Uri getContentUri()
	{
		return getUri(100, 0);
	}

	public boolean hasMessage(long msgId)
	{
		// msgid is TEXT, and the number is compared as its decimal string.
		return queryInt(appContext(), getUri(100, 0), "COUNT(*)", "msgid=?",
				new String[] { String.valueOf(msgId) }, 0) > 0;
	}

	public void insertMessage(String chatId, long userId, String bodyStr, String extraStr,
			int contentType, String msgId, SendStatus status, long timestamp, int type, int subType)
	{
		ContentValues values = new ContentValues();
		values.put("msgid", msgId);
		values.put("chat_id", chatId);
		values.put("userid", userId);
		values.put("type", type);
		values.put("sub_type", subType);
		values.put("bodyStr", bodyStr);
		values.put("extraStr", extraStr);
		values.put("contenttype", contentType);
		// SendStatus is stored by ordinal, so reordering that enum changes the meaning of stored
		// rows; getSendingCount compares with the same ordinal.
		values.put("status", status.ordinal());
		values.put("_timestamp", timestamp);
		appContext().getContentResolver().insert(getUri(100, 0), values);
	}

	public void deleteById(Context context, int id)
	{
		context.getContentResolver().delete(getUri(101, id), null, null);
	}

	public int getSendingCount(Context context, long chatId)
	{
		return queryInt(context, getUri(100, 0), "COUNT(*)", "chat_id=? and status=?",
				new String[] { String.valueOf(chatId), String.valueOf(SendStatus.SENDING.ordinal()) }, 0);
	}

	/** Unseen friends-circle events other than new posts (4003). */
	public int getUnreadCount(Context context)
	{
		// The arguments fill the placeholders in order: type 4, sub_type not 4003, hasread 1.
		return queryInt(context, getUri(100, 0), "COUNT(*)", "type=? and sub_type!=? and hasread=?",
				new String[] { "4", "4003", "1" }, 0);
	}

	public String getLastExtra(Context context)
	{
		// Sorted newest first, so this is the extra of the latest unseen non-4003 event; when no
		// row matches, the result is "".
		return queryString(context, getUri(100, 0), "extraStr", "type=? and sub_type!=? and hasread=?",
				new String[] { "4", "4003", "1" }, "_timestamp DESC");
	}

	/** Extra of the newest friends-circle new-post event (4003). */
	public String getLastAtExtra(Context context)
	{
		// Unlike getLastExtra, hasread is not checked here.
		return queryString(context, getUri(100, 0), "extraStr", "type=? and sub_type=?",
				new String[] { "4", "4003" }, "_timestamp DESC");
	}

	public String getFriendsCircleMessage(Context context)
	{
		return queryString(context, getUri(100, 0), "bodyStr", "type=? and sub_type=?",
				new String[] { "4", "4003" }, "_timestamp DESC");
	}

	/** Unseen room events of the room's message list (all but 7003 and 7005). */
	public int getUnreadCountByChat(Context context, long chatId)
	{
		return countRoomEvents(context, chatId, "sub_type!=? and sub_type!=?", "7003", "7005");
	}

	public int getNewMessageCount(Context context, long roomId)
	{
		return countRoomEvents(context, roomId, "sub_type!=? and sub_type!=?", "7003", "7005");
	}

	public String getLatestPostExtra(Context context)
	{
		return queryString(context, getUri(100, 0), "extraStr",
				"type=? and sub_type!=? and sub_type!=? and hasread=?",
				new String[] { "7", "7003", "7005", "1" }, "_timestamp DESC");
	}

	public int getNoticeCount(Context context, long roomId)
	{
		return countRoomEvents(context, roomId, "(sub_type=? or sub_type=?)", "7003", "7005");
	}

	public int getEventCount(Context context, long roomId)
	{
		return countRoomEvents(context, roomId, "(sub_type=? or sub_type=?)", "7006", "7007");
	}

	public int getNewGiftCount(Context context, long roomId)
	{
		return countRoomEvents(context, roomId, "sub_type=?", "7006");
	}

	public int getNewHeartCount(Context context, long roomId)
	{
		return countRoomEvents(context, roomId, "sub_type=?", "7007");
	}

	public int getUnreadCountSub7006(Context context, long roomId)
	{
		return countRoomEvents(context, roomId, "sub_type=?", "7006");
	}

	public int getUnreadCountSub7007(Context context, long roomId)
	{
		return countRoomEvents(context, roomId, "sub_type=?", "7007");
	}

	/** Unseen type-7 rows of one room whose sub_type passes subTypeSelection. */
	int countRoomEvents(Context context, long roomId, String subTypeSelection, String... subTypes)
	{
		// The three fixed arguments come first, then subTypes. For example, roomId 12 with "7003"
		// and "7005" gives ["7", "12", "1", "7003", "7005"] for "type=? and chat_id=? and
		// hasread=? and sub_type!=? and sub_type!=?". subTypeSelection must have exactly one
		// placeholder per subType.
		String[] args = new String[subTypes.length + 3];
		args[0] = "7";
		args[1] = String.valueOf(roomId);
		args[2] = "1";
		System.arraycopy(subTypes, 0, args, 3, subTypes.length);
		return queryInt(context, getUri(100, 0), "COUNT(*)",
				"type=? and chat_id=? and hasread=? and " + subTypeSelection, args, 0);
	}
}
