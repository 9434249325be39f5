package com.evdaza.myosotis.db.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.db.SelectionBuilder;
import com.evdaza.myosotis.db.UriPattern;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One table served by DBProvider: its schema, its URIs (content://com.example.myosotis/<path>)
 * with their pattern codes, and small query helpers that go through the ContentResolver.
 */
public abstract class BaseTable
{
	public static final String AUTHORITY = "com.example.myosotis";

	private final String tableName;
	private final ArrayList<UriPattern> patterns = new ArrayList<UriPattern>();
	private final Map<Integer, String> paths = new LinkedHashMap<Integer, String>();

	protected BaseTable(String tableName)
	{
		this.tableName = tableName;
	}

	/** Registers a URI path for a pattern code; itemPath true matches "path/#". */
	protected void addUri(int code, String path, boolean itemPath)
	{
		paths.put(code, path);
		patterns.add(new UriPattern(itemPath ? path + "/#" : path, code));
	}

	public abstract String getCreateSql();

	public String getTableName(int code)
	{
		return tableName;
	}

	public Iterable<UriPattern> getUriMatchers()
	{
		return patterns;
	}

	/** A builder for codes that need their own table or row condition, else null. */
	public SelectionBuilder buildQuery(Uri uri, int code)
	{
		return null;
	}

	public void notifyChanged(Context context, Uri uri, int code)
	{
		ContentResolver resolver = context.getContentResolver();
		ArrayList<String> notified = new ArrayList<String>();
		for (String path : paths.values()) {
			if (!notified.contains(path)) {
				notified.add(path);
				resolver.notifyChange(buildUri(path), null);
			}
		}
	}

	public Uri getUri(int code, int id)
	{
		String path = paths.get(code);
		Uri uri = buildUri(path != null ? path : tableName);
		if (id > 0)
			uri = Uri.withAppendedPath(uri, String.valueOf(id));
		return uri;
	}

	private static Uri buildUri(String path)
	{
		return Uri.parse("content://" + AUTHORITY + "/" + path);
	}

	protected static Context appContext()
	{
		return MyosotisApplication.getInstance();
	}

	/** First column of the first row as a long; 0 when no row; defValue when nothing can be read. */
	protected static long queryLong(Context context, Uri uri, String column, String selection,
			String[] selectionArgs, String sortOrder, long defValue)
	{
		Cursor c = context.getContentResolver().query(uri, new String[] { column }, selection,
				selectionArgs, sortOrder);
		if (c == null)
			return defValue;
		try {
			return c.moveToFirst() ? c.getLong(0) : 0;
		}
		finally {
			c.close();
		}
	}

	protected static int queryInt(Context context, Uri uri, String column, String selection,
			String[] selectionArgs, int defValue)
	{
		return (int) queryLong(context, uri, column, selection, selectionArgs, null, defValue);
	}

	/** First column of the first row in sortOrder as a String; "" when there is none. */
	protected static String queryString(Context context, Uri uri, String column, String selection,
			String[] selectionArgs, String sortOrder)
	{
		Cursor c = context.getContentResolver().query(uri, new String[] { column }, selection,
				selectionArgs, sortOrder);
		if (c == null)
			return "";
		try {
			String value = c.moveToFirst() ? c.getString(0) : null;
			return value != null ? value : "";
		}
		finally {
			c.close();
		}
	}
}
