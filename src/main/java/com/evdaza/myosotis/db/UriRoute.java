/*
 * Result of UriRouter.route: the matched table and the pattern code the table uses to choose
 * names, queries and URIs.
 */
package com.evdaza.myosotis.db;

import com.evdaza.myosotis.db.provider.BaseTable;

public class UriRoute
{
	BaseTable table;
	int code;
	
	public UriRoute(BaseTable table, int code)
	{
		this.table = table;
		this.code = code;
	}
}
