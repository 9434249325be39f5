/*
 * Reply envelope for a find list: data carries the items plus last_login_time, last_type and
 * last_user_id, and each item wraps a like_user and a tip_display value.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FindList extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public FindListData data = new FindListData();

	public static class FindListData implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<FindListItem> list = new ArrayList<FindListItem>();
		public String last_login_time = "";
		public int last_type;
		public int last_user_id;
	}

	public static class FindListItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public User like_user = new User();
		public int tip_display;
	}
}
