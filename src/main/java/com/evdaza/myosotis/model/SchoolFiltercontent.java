/*
 * Paged response combining SchoolList header entries with a list of SchoolNewContentList items,
 * plus page, limit, since_id and the int is_last_page flag; it differs from
 * SchoolDateFilterContent by headers and its item type.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolFiltercontent extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public FilterContentData data = new FilterContentData();

	public static class FilterContentData implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<SchoolList.SchoolListDataHeaders> headers = new ArrayList<SchoolList.SchoolListDataHeaders>();
		public ArrayList<SchoolNewContentList> list = new ArrayList<SchoolNewContentList>();
		public int is_last_page;
		public int limit;
		public int page;
		public String since_id = "";
	}
}
