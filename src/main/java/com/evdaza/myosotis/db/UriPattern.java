/*
 * Pairs a URI path pattern with the code a table gives it; UriRouter packs that code into the low
 * bits of the match code.
 */
package com.evdaza.myosotis.db;

public class UriPattern
{
	String path;
	int code;
	
	public UriPattern(String path, int code)
	{
		this.path = path;
		this.code = code;
	}
}
