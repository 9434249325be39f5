/*
 * Registers the msgnotify table as a lazily created singleton: the constructor passes the table
 * name to BaseTable and adds one URI under code 100, and getCreateSql returns the table's DDL.
 */
package com.evdaza.myosotis.db.provider;

/**
 * Per-account message alert settings: msg_sound and msg_shake, 1 on and 0 off.
 */
public class MsgNotifyTable extends BaseTable
{
	private static final String TABLE = "msgnotify";
	private static MsgNotifyTable instance = null;

	public static MsgNotifyTable getInstance()
	{
		if (instance == null)
			instance = new MsgNotifyTable();
		return instance;
	}

	private MsgNotifyTable()
	{
		super(TABLE);
		addUri(100, TABLE, false);
	}

	public String getCreateSql()
	{
		// IF NOT EXISTS makes a repeat run a no-op, and both switches default to 1, on, for a new
		// row.
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "accountid INTEGER, "
				+ "msg_sound INTEGER DEFAULT 1, "
				+ "msg_shake INTEGER DEFAULT 1)";
	}
}
