/*
 * Paged response of posts: list holds one page, while page, limit, since_id and is_last_page
 * describe its place, is_last_page being an int flag rather than a boolean.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolDateFilterContent extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public DateFilterContentData data = new DateFilterContentData();

	public static class DateFilterContentData implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<PostsListData> list = new ArrayList<PostsListData>();
		public int is_last_page;
		public int limit;
		public int page;
		public String since_id = "";
	}
}
