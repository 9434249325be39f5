/*
 * ContentProvider over a per-user SQLite database. Each operation resolves the URI through
 * UriRouter to a table and a pattern code. The table either supplies a SelectionBuilder that adds
 * its own conditions, or returns null, in which case the plain table name for that code is used.
 * Writes notify observers through the table. The static helper stays null until initDatabase runs,
 * and until then every operation returns null or 0.
 */
package com.evdaza.myosotis.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evdaza.myosotis.util.PreferenceUtil;

public class DBProvider extends ContentProvider
{
	private static DatabaseHelper helper = null;
	
	public static void initDatabase(Context context, int userid)
	{
		// Replacing the static helper switches every later operation to that user's database file.
		helper = new DatabaseHelper(context, userid);
	}

	public boolean onCreate()
	{
		// -1 marks "no stored user": the database is not opened, but true is still returned so the
		// provider loads.
		int userid = PreferenceUtil.getPreferences(getContext(), "userinfo").getInt("userid", -1);
		if (userid != -1)
			initDatabase(getContext(), userid);
		return true;
	}
	
	public String getType(Uri uri) {
		return "";
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		if (helper == null)
			return null;
		
		UriRoute route = UriRouter.route(uri);
		if (route == null)
			return null;
		
		Cursor c = null;
		// When the table supplies a builder, the caller's selection is ANDed with the table's own
		// conditions rather than replacing them.
		SelectionBuilder builder = route.table.buildQuery(uri, route.code);
		if (builder != null) {
			SQLiteDatabase db = helper.getReadableDatabase();
			c = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
			// Cursors are tied to the request URI so that notifyChanged on that URI refreshes
			// observers.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		else {
			SQLiteDatabase db = helper.getReadableDatabase();
			c = db.query(route.table.getTableName(route.code), projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	public Uri insert(Uri uri, ContentValues values)
	{
		if (helper == null)
			return null;
		
		UriRoute route = UriRouter.route(uri);
		if (route == null)
			return null;
		
		long ret = -1;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			// insertOrThrow turns constraint failures into exceptions; these are caught below, ret
			// stays -1 and the method returns null.
			ret = db.insertOrThrow(route.table.getTableName(route.code), null, values);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		if (ret != -1) {
			route.table.notifyChanged(getContext(), uri, route.code);
			// The row id is narrowed to int to build the new row's URI through the table.
			return route.table.getUri(route.code, (int)ret);
		}
		else {
			return null;
		}
	}

	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		if (helper == null)
			return 0;
		
		UriRoute route = UriRouter.route(uri);
		if (route == null)
			return 0;
		
		int count = 0;
		SelectionBuilder builder = route.table.buildQuery(uri, route.code);
		if (builder != null) {
			SQLiteDatabase db = helper.getWritableDatabase();
			count = builder.where(selection, selectionArgs).delete(db);
		}
		else {
			SQLiteDatabase db = helper.getWritableDatabase();
			count = db.delete(route.table.getTableName(route.code), selection, selectionArgs);
		}
		
		// Observers are notified even when zero rows matched.
		route.table.notifyChanged(getContext(), uri, route.code);
		return count;
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		if (helper == null)
			return 0;
		
		UriRoute route = UriRouter.route(uri);
		if (route == null)
			return 0;
		
		int count = 0;
		SelectionBuilder builder = route.table.buildQuery(uri, route.code);
		if (builder != null) {
			SQLiteDatabase db = helper.getWritableDatabase();
			count = builder.where(selection, selectionArgs).update(db, values);
		}
		else {
			SQLiteDatabase db = helper.getWritableDatabase();
			count = db.update(route.table.getTableName(route.code), values, selection, selectionArgs);
		}
		
		route.table.notifyChanged(getContext(), uri, route.code);
		return count;
	}

	
	public int bulkInsert(Uri uri, ContentValues[] values) 
	{
		if (helper == null)
			return 0;
		
		UriRoute route = UriRouter.route(uri);
		if (route == null)
			return 0;

		// The returned count is the number of values given, not the number of rows that replace
		// reports as written.
		int count = values.length;

		SQLiteDatabase db = helper.getWritableDatabase();
		
		// All replacements share one transaction; replace deletes a row that conflicts on a unique
		// key before inserting, so duplicate keys overwrite existing rows.
		db.beginTransaction();
		for (ContentValues value : values) {
			db.replace(route.table.getTableName(route.code), null, value);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		
		route.table.notifyChanged(getContext(), uri, route.code);
		
		return count;
	}
}
