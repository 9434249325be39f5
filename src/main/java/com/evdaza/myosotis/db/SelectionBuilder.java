/*
 * Collects a WHERE clause and its arguments across where calls, then runs query, update or delete
 * against the table given to setTable. Each non-empty selection is wrapped in parentheses and
 * joined with AND, and its arguments are appended in the same order, so placeholders and arguments
 * stay aligned. The table must be set before any of the three operations, or checkTable throws
 * IllegalStateException.
 */
package com.evdaza.myosotis.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class SelectionBuilder
{
	private String table = null;
	private StringBuilder selection = new StringBuilder();
	private ArrayList<String> selectionArgs = new ArrayList<String>();

	public SelectionBuilder where(String selection, String...selectionArgs)
	{
		// An empty selection with no arguments is skipped, so DBProvider can pass a caller's null
		// selection; arguments without a selection are rejected.
		if (TextUtils.isEmpty(selection)) {
			if (selectionArgs != null && selectionArgs.length > 0) {
				throw new IllegalArgumentException("Valid selection required when including arguments=");
			}
		}
		else {
			// where("a=?", "1") then where("b=? OR c=?", "2", "3") gives "(a=?) AND (b=? OR c=?)"
			// with arguments [1, 2, 3]; the parentheses keep OR from spreading across conditions.
			if (this.selection.length() > 0) {
				this.selection.append(" AND ");
			}

			this.selection.append("(").append(selection).append(")");
			if (selectionArgs != null) {
				Collections.addAll(this.selectionArgs, selectionArgs);
			}
		}
		return this;
	}

	public SelectionBuilder setTable(String tbl) 
	{
		table = tbl;
		return this;
	}
    
	private void checkTable() 
	{
		if (table == null) {
			throw new IllegalStateException("Table not specified");
		}
	}

	public String getSelection() 
	{
		return selection.toString();
	}

	public String[] getSelectionArgs() 
	{
		return selectionArgs.toArray(new String[selectionArgs.size()]);
	}

	public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) 
	{
		// Shorthand with no grouping, having clause or limit.
		return query(db, columns, null, null, orderBy, null);
	}
    
	public Cursor query(SQLiteDatabase db, String[] columns, String groupBy, String having, String orderBy, String limit) 
	{
		checkTable();
		return db.query(table, columns, getSelection(), getSelectionArgs(), groupBy, having, orderBy, limit);
	}

	public int update(SQLiteDatabase db, ContentValues values) 
	{
		checkTable();
		return db.update(table, values, getSelection(), getSelectionArgs());
	}
    
	/**
	 * If no condition was added the selection is empty, and SQLiteDatabase then deletes every row
	 * of the table.
	 */
	public int delete(SQLiteDatabase db) 
	{
		checkTable();
		return db.delete(table, getSelection(), getSelectionArgs());
	}
}
