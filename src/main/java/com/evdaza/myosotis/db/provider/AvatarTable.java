/*
 * Stores one cached profile row per user id through the app's content provider, and writes each
 * profile with an update-or-insert.
 */
package com.evdaza.myosotis.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;

/**
 * Cached profile of every user met in chats, rooms and pushes, one row per userid.
 */
public class AvatarTable extends BaseTable
{
	private static final String TABLE = "avatar";
	private static AvatarTable instance = null;

	public static AvatarTable getInstance()
	{
		if (instance == null)
			instance = new AvatarTable();
		return instance;
	}

	public static String getTableName()
	{
		return TABLE;
	}

	private AvatarTable()
	{
		super(TABLE);
		// Registers only the whole-table path under code 1; getUri(1, 0) is the URI every write
		// here uses.
		addUri(1, TABLE, false);
	}

	public String getCreateSql()
	{
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "userid INTEGER UNIQUE, "
				+ "nickname TEXT, "
				+ "avatar TEXT, "
				+ "vavatar TEXT, "
				+ "age INTEGER DEFAULT 0, "
				+ "love_status INTEGER DEFAULT 1, "
				+ "gender INTEGER DEFAULT 0, "
				+ "address TEXT DEFAULT '', "
				+ "timestamp INTEGER DEFAULT 0)";
	}

	/**
	 * Inserts the user or overwrites the stored row of that userid.
	 */
	public void saveUser(int userId, String nickname, String avatar, String vavatar, int age,
			int loveStatus, int gender, String address, long timestamp)
	{
		ContentResolver resolver = appContext().getContentResolver();
		ContentValues values = new ContentValues();
		values.put("nickname", nickname);
		values.put("avatar", avatar);
		values.put("vavatar", vavatar);
		values.put("age", age);
		values.put("love_status", loveStatus);
		values.put("gender", gender);
		values.put("address", address);
		values.put("timestamp", timestamp);
		// The update runs first. When no row has this userid (count 0), userid is added to the
		// same values and the row is inserted, so the first save creates the row and later saves
		// overwrite it. Every profile column is written on each call, so passing null or 0
		// replaces the stored value.
		int count = resolver.update(getUri(1, 0), values, "userid=?",
				new String[] { String.valueOf(userId) });
		if (count <= 0) {
			values.put("userid", userId);
			resolver.insert(getUri(1, 0), values);
		}
	}
}
