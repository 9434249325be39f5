/*
 * Maps provider URIs to tables. When the class loads, it registers every pattern of every table in
 * one UriMatcher, encoding the table's array index from bit 16 upward and the pattern's code in
 * the low bits. route decodes a match back into a table and its code.
 */
package com.evdaza.myosotis.db;

import android.content.UriMatcher;
import android.net.Uri;

import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.BaseTable;
import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.db.provider.MsgNotifyTable;

public class UriRouter 
{
	/**
	 * Array order sets each table's encoded index and the order of create and drop in
	 * DatabaseHelper. This array must stay declared above the matcher, since static initializers
	 * run top to bottom.
	 */
	public static BaseTable[] tables = new BaseTable[] {
		AvatarTable.getInstance(),
		ConversationTable.getInstance(),
		MessageTable.getInstance(),
		MsgNotifyTable.getInstance(),
		LoverRoomTable.getInstance(),
	};

	private static UriMatcher matcher = buildMatcher();
	
	public static UriMatcher buildMatcher()
	{
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		for (int index = 0; index < tables.length; index++) {
	    	for (UriPattern pattern : tables[index].getUriMatchers()) {
	    		// table index in the high bits, pattern code in the low bits
	    		int code = (index << 16) | pattern.code;
	    		matcher.addURI("com.example.myosotis", pattern.path, code);
	    	}
		}
		return matcher;
	}

	public static UriRoute route(Uri uri)
	{
		int code = matcher.match(uri);
		if (code != UriMatcher.NO_MATCH) {
			// Example: table index 2 with pattern code 3 is registered as (2 << 16) | 3 = 131075,
			// which decodes back to index 2 and code 3. Both fields are masked with 0xFF, so
			// pattern codes and table indexes must stay within 0 to 255.
			int tableidx = (code >> 16) & 0xFF;
			code = code & 0xFF;
			// An index outside the array yields null, which DBProvider treats as an unknown URI.
			if (tableidx >= 0 && tableidx < tables.length) {
				return new UriRoute(tables[tableidx], code);
			}
		}
		return null;
	}
}
