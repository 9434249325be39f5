/*
 * Keeps one summary row per chat, written by saveConversation and read back as counters and
 * lookups through the BaseTable query helpers. Every call goes through the content resolver on the
 * table's single collection URI. The unread column is the only value that accumulates; the others
 * are overwritten.
 */
package com.evdaza.myosotis.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * One row per chat: the peer (userid), the last message digest and body, and an unread counter.
 */
public class ConversationTable extends BaseTable
{
	private static final String TABLE = "conversation";
	private static ConversationTable instance = null;

	public static ConversationTable getInstance()
	{
		if (instance == null)
			instance = new ConversationTable();
		return instance;
	}

	public static String getTableName()
	{
		return TABLE;
	}

	private ConversationTable()
	{
		super(TABLE);
		addUri(1, TABLE, false);
	}

	public String getCreateSql()
	{
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "chat_id TEXT, "
				+ "userid INTEGER, "
				+ "digest TEXT, "
				+ "contenttype INTEGER DEFAULT 0, "
				+ "status INTEGER DEFAULT 0, "
				+ "unread INTEGER DEFAULT 0, "
				+ "timestamp INTEGER DEFAULT 0, "
				+ "bodyStr TEXT, "
				+ "chat_bg TEXT)";
	}

	/**
	 * Creates or updates the row of chatId with the latest message; unread is added to the stored
	 * counter.
	 */
	public void saveConversation(String chatId, String digest, long userId, long timestamp,
			int status, int contentType, int unread, String bodyStr)
	{
		ContentResolver resolver = appContext().getContentResolver();
		String[] args = new String[] { chatId };
		ContentValues values = new ContentValues();
		values.put("digest", digest);
		values.put("userid", userId);
		values.put("timestamp", timestamp);
		values.put("status", status);
		values.put("contenttype", contentType);
		values.put("bodyStr", bodyStr);

		// The stored counter is read first so the new count can be added: stored 3 and unread 2
		// write 5. Passing 0 updates the message fields and leaves the counter as it was. chat_id
		// has no unique constraint, so the update reaches every row with this id, and each gets
		// the first row's count plus unread.
		Cursor c = resolver.query(getUri(1, 0), new String[] { "unread" }, "chat_id=?", args, null);
		if (c != null && c.moveToFirst()) {
			values.put("unread", c.getInt(0) + unread);
			c.close();
			resolver.update(getUri(1, 0), values, "chat_id=?", args);
		}
		else {
			if (c != null)
				c.close();
			values.put("chat_id", chatId);
			values.put("unread", unread);
			resolver.insert(getUri(1, 0), values);
		}
	}

	public void deleteByChatId(Context context, String chatId)
	{
		context.getContentResolver().delete(getUri(1, 0), "chat_id=?", new String[] { chatId });
	}

	public void clearUnread(Context context)
	{
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		// Only rows whose counter is above zero are touched.
		context.getContentResolver().update(getUri(1, 0), values, "unread>0", null);
	}

	public int getTotalUnread(Context context)
	{
		// SUM always yields one row, so the 0 default applies only when the resolver returns no
		// cursor.
		return queryInt(context, getUri(1, 0), "SUM(unread)", null, null, 0);
	}

	/** Same sum as getTotalUnread, but -1 when the database cannot be read. */
	public int getTotalUnreadCount(Context context)
	{
		return queryInt(context, getUri(1, 0), "SUM(unread)", null, null, -1);
	}

	public int getUnreadCount(Context context, String chatId)
	{
		return queryInt(context, getUri(1, 0), "SUM(unread)", "chat_id=?", new String[] { chatId }, 0);
	}

	/** The chat id stored for a peer, or 0 when there is none. */
	public long getChatIdByUserId(Context context, int userId)
	{
		// The newest row by timestamp wins; when no row matches, queryLong returns 0 whatever
		// default is passed.
		return queryLong(context, getUri(1, 0), "chat_id", "userid=?",
				new String[] { String.valueOf(userId) }, "timestamp DESC", 0);
	}
}
