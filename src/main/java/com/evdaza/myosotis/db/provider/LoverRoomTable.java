/*
 * Keeps one row per lover room, written by saveRoomMessage as room events arrive and read by
 * counters, lookups and the room list. Writes go through the content resolver on the single
 * collection URI. Reads add the partner's profile from AvatarTable, and getNewCommentCount counts
 * unseen comment rows in MessageTable rather than a column here. Times in the row are in seconds,
 * while the clock gives milliseconds, so each use converts them.
 */
package com.evdaza.myosotis.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.model.User;

import java.util.ArrayList;

/**
 * One row per lover room: the partner (userid), start and end time in seconds, the last post, and
 * the counters new_post (new posts, 7003) and unread (other room events of the message list).
 * is_hidden 1 keeps the room out of the conversation list.
 */
public class LoverRoomTable extends BaseTable
{
	private static final String TABLE = "loverroom";
	private static LoverRoomTable instance = null;

	public static LoverRoomTable getInstance()
	{
		if (instance == null)
			instance = new LoverRoomTable();
		return instance;
	}

	public static String getTableName()
	{
		return TABLE;
	}

	private LoverRoomTable()
	{
		super(TABLE);
		addUri(1, TABLE, false);
	}

	public String getCreateSql()
	{
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "room_id INTEGER UNIQUE, "
				+ "userid INTEGER, "
				+ "text TEXT, "
				+ "image TEXT, "
				+ "audio TEXT, "
				+ "sub_type INTEGER DEFAULT -1, "
				+ "start_time INTEGER DEFAULT 0, "
				+ "end_time INTEGER DEFAULT 0, "
				+ "timestamp INTEGER DEFAULT 0, "
				+ "new_post INTEGER DEFAULT 0, "
				+ "unread INTEGER DEFAULT 0, "
				+ "bodystr TEXT, "
				+ "is_hidden INTEGER DEFAULT 0)";
	}

	/**
	 * Creates or updates the row of roomId. Null texts keep the stored last post. subType is the
	 * room event that caused the save (-1 for none): 7003 counts a new post, 7005 changes only the
	 * room, any other event counts one unread.
	 */
	public void saveRoomMessage(long roomId, String text, String image, String audio, int userId,
			long startTime, long endTime, long timestamp, int subType, String bodyStr)
	{
		ContentResolver resolver = appContext().getContentResolver();
		String[] args = new String[] { String.valueOf(roomId) };
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("start_time", startTime);
		values.put("end_time", endTime);
		values.put("timestamp", timestamp);
		values.put("sub_type", subType);
		// Only non-null texts are put, so an update with null leaves the stored last post in
		// place; bodyStr is also skipped when it is empty.
		if (text != null)
			values.put("text", text);
		if (image != null)
			values.put("image", image);
		if (audio != null)
			values.put("audio", audio);
		if (bodyStr != null && bodyStr.length() > 0)
			values.put("bodystr", bodyStr);
		// Worked cases: 7003 gives newPost 1 and unread 0; 7005 or -1 give 0 and 0; any other sub
		// type, such as 7002, gives newPost 0 and unread 1.
		int newPost = subType == 7003 ? 1 : 0;
		int unread = subType != -1 && subType != 7003 && subType != 7005 ? 1 : 0;

		// Both counters are read so the increments add to them: stored new_post 2 and unread 4
		// with subType 7003 write 3 and 4. room_id is UNIQUE, so at most one row matches.
		Cursor c = resolver.query(getUri(1, 0), new String[] { "new_post", "unread" }, "room_id=?", args, null);
		if (c != null && c.moveToFirst()) {
			values.put("new_post", c.getInt(0) + newPost);
			values.put("unread", c.getInt(1) + unread);
			c.close();
			resolver.update(getUri(1, 0), values, "room_id=?", args);
		}
		else {
			if (c != null)
				c.close();
			// A new room starts from the increments alone, so each of its counters is 0 or 1.
			values.put("room_id", roomId);
			values.put("new_post", newPost);
			values.put("unread", unread);
			resolver.insert(getUri(1, 0), values);
		}
	}

	public void setHiddenByUserId(Context context, long userId, boolean hidden)
	{
		ContentValues values = new ContentValues();
		values.put("is_hidden", hidden ? 1 : 0);
		// Applies to every room with this partner, whether it has ended or not.
		context.getContentResolver().update(getUri(1, 0), values, "userid=?",
				new String[] { String.valueOf(userId) });
	}

	public void deleteByRoomId(Context context, String roomId)
	{
		context.getContentResolver().delete(getUri(1, 0), "room_id=?", new String[] { roomId });
	}

	public int getRoomCount(Context context)
	{
		// COUNT(*) always gives one row, so the 0 default comes back only when the resolver
		// returns no cursor.
		return queryInt(context, getUri(1, 0), "COUNT(*)", null, null, 0);
	}

	public int getTotalUnread()
	{
		return queryInt(appContext(), getUri(1, 0), "SUM(unread)", null, null, 0);
	}

	public int getNewPostCount(Context context, String roomId)
	{
		return queryInt(context, getUri(1, 0), "SUM(new_post)", "room_id=?", new String[] { roomId }, 0);
	}

	public int getUnreadCount(Context context, String roomId)
	{
		return queryInt(context, getUri(1, 0), "SUM(unread)", "room_id=?", new String[] { roomId }, 0);
	}

	/** Unseen comment events (7002) of the room. */
	public int getNewCommentCount(Context context, String roomId)
	{
		// roomId must parse as a long, or Long.parseLong throws NumberFormatException.
		return MessageTable.getInstance().countRoomEvents(context, Long.parseLong(roomId), "sub_type=?", "7002");
	}

	public void clearUnread(Context context, String roomId)
	{
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		context.getContentResolver().update(getUri(1, 0), values, "room_id=?", new String[] { roomId });
	}

	public void resetCounters(Context context, String roomId)
	{
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		values.put("new_post", 0);
		context.getContentResolver().update(getUri(1, 0), values, "room_id=?", new String[] { roomId });
	}

	public void clearAllCounters(Context context)
	{
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		values.put("new_post", 0);
		// Rows already at zero are left untouched.
		context.getContentResolver().update(getUri(1, 0), values, "unread>0 or new_post>0", null);
	}

	/** The room shared with a user that has not ended yet, or 0 when there is none. */
	public long getRoomIdByUserId(Context context, int userId)
	{
		// end_time is compared with the current time in seconds. With the clock at 5,000,000 ms
		// the cut-off is 5000, so a room ending at 5000 no longer counts. The newest match by
		// timestamp wins, and no match gives 0.
		return queryLong(context, getUri(1, 0), "room_id", "userid=? and end_time>?",
				new String[] { String.valueOf(userId), String.valueOf(System.currentTimeMillis() / 1000) },
				"timestamp DESC", 0);
	}

	/**
	 * Stored rooms, newest first, with the partner's cached profile, as the room list shows them.
	 */
	public ArrayList<LoverAppliesList.LoverAppliesListData> getLoverAppliesList(Context context)
	{
		ArrayList<LoverAppliesList.LoverAppliesListData> list = new ArrayList<LoverAppliesList.LoverAppliesListData>();
		ContentResolver resolver = context.getContentResolver();
		Cursor c = resolver.query(getUri(1, 0), new String[] { "room_id", "userid", "start_time",
				"end_time", "unread", "new_post", "text", "image", "audio" }, null, null, "timestamp DESC");
		if (c == null)
			return list;
		while (c.moveToNext()) {
			LoverAppliesList.LoverAppliesListData data = new LoverAppliesList.LoverAppliesListData();
			data.id = c.getLong(0);
			data.user = new User();
			data.user.id = c.getInt(1);
			data.start_time = c.getLong(2);
			data.end_time = c.getLong(3);
			// Remaining time is in milliseconds: end_time 1000 s with the clock at 400,000 ms
			// gives 600,000. An ended room gives 0, never a negative value.
			long spacing = data.end_time * 1000L - System.currentTimeMillis();
			data.setSpacing_time(spacing > 0 ? spacing : 0);
			data.unread = c.getInt(4);
			data.new_post = c.getInt(5);
			// Each text column is copied only when it is not NULL.
			if (!c.isNull(6))
				data.last_post.text = c.getString(6);
			if (!c.isNull(7))
				data.last_post.images = c.getString(7);
			if (!c.isNull(8))
				data.last_post.audio = c.getString(8);
			// One AvatarTable query runs per room; when no profile is cached, the user keeps only
			// its id.
			Cursor u = resolver.query(AvatarTable.getInstance().getUri(1, 0), new String[] { "nickname",
					"avatar", "vavatar", "age", "love_status", "gender", "address" }, "userid=?",
					new String[] { String.valueOf(data.user.id) }, null);
			if (u != null) {
				if (u.moveToFirst()) {
					data.user.nickname = u.getString(0);
					data.user.avatar = u.getString(1);
					data.user.vavatar = u.getString(2);
					data.user.age = u.getInt(3);
					data.user.love_status = u.getInt(4);
					data.user.gender = u.getInt(5);
					data.user.address = u.getString(6);
				}
				u.close();
			}
			list.add(data);
		}
		c.close();
		return list;
	}
}
