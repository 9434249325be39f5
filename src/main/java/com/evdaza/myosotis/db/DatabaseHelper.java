/*
 * SQLiteOpenHelper for a database file named from the user id at schema version 11. With
 * CommonUtils.isDbEnabled, user 42 gets "Test-42.db"; otherwise the file is "42.db". onCreate
 * builds each table in UriRouter.tables from its own create SQL. onUpgrade chooses its steps by
 * the old version: version 10 only adds a column and keeps the data, while versions 7, 8, 9 and
 * any unlisted version end with dropping and recreating every table.
 */
package com.evdaza.myosotis.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.util.CommonUtils;

public class DatabaseHelper extends SQLiteOpenHelper
{
	public DatabaseHelper(Context context, int userid)
	{
		super(context, 
				CommonUtils.isDbEnabled(context) ? "Test-" + userid + ".db" : userid + ".db", 
				null, 11);
	}
	
	private static DatabaseHelper instance = null;
	
	/**
	 * The singleton keeps the first user's helper until clearInstance is called; it is separate
	 * from the helper DBProvider holds.
	 */
	public static DatabaseHelper getInstance(Context context, int userid)
	{
		if (instance == null)
			instance = new DatabaseHelper(context, userid);
		return instance;
	}

	public static void clearInstance()
	{
		instance = null;
	}
	
	public void onCreate(SQLiteDatabase db)
	{
		for (int index = 0; index < UriRouter.tables.length; index++) {
			db.execSQL(UriRouter.tables[index].getCreateSql());
		}
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Example: upgrading from 10 to 11 runs only upgradeToV10, adding is_hidden with default 0
		// to existing rows; an old version such as 6 falls to default and loses all data.
		switch(oldVersion) {
		case 7:
			if (newVersion > 7) {
				dropAllTables(db);
				onCreate(db);
				dropAllTables(db);
				onCreate(db);
			}
			break;
		case 8:
			upgradeToV8(db);
			dropAllTables(db);
			onCreate(db);
			break;
		case 9:
			upgradeToV9(db);
			dropAllTables(db);
			onCreate(db);
			break;
		case 10:
			upgradeToV10(db);
			break;
		default:
			dropAllTables(db);
			onCreate(db);
			break;
		}
	}
	
	private void dropAllTables(SQLiteDatabase db)
	{
		for (int index = 0; index < UriRouter.tables.length; index++) {
			// IF EXISTS lets the drop run against schemas where some tables were never created.
			db.execSQL("DROP TABLE IF EXISTS " + UriRouter.tables[index].getTableName(-1));
		}
	}
	
	private void upgradeToV8(SQLiteDatabase db)
	{
		db.execSQL("ALTER TABLE "+AvatarTable.getTableName()+" ADD COLUMN age INTEGER DEFAULT 0 ");
		db.execSQL("ALTER TABLE "+AvatarTable.getTableName()+" ADD COLUMN love_status INTEGER DEFAULT 1 ");
		db.execSQL("ALTER TABLE "+AvatarTable.getTableName()+" ADD COLUMN gender INTEGER DEFAULT 0 ");
		db.execSQL("ALTER TABLE "+AvatarTable.getTableName()+" ADD COLUMN address INTEGER DEFAULT '' ");
		// The lover-room table is created from its current create SQL as part of the version 8
		// step.
		db.execSQL(LoverRoomTable.getInstance().getCreateSql());
	}
	
	private void upgradeToV9(SQLiteDatabase db)
	{
		db.execSQL("ALTER TABLE "+ConversationTable.getTableName()+" ADD COLUMN bodyStr TEXT");
		db.execSQL("ALTER TABLE "+LoverRoomTable.getTableName()+" ADD COLUMN bodystr TEXT");
	}
	
	private void upgradeToV10(SQLiteDatabase db)
	{
		db.execSQL("ALTER TABLE "+LoverRoomTable.getTableName()+" ADD COLUMN is_hidden INTEGER DEFAULT 0");
	}
}
