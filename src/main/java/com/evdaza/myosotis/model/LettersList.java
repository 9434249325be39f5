/*
 * Reply envelope listing letters; each letter has id, user_id, a User, arrived_at, status, type
 * and a body string.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LettersList extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<LettersListData> data = new ArrayList<LettersListData>();

	public static class LettersListData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public int user_id;
		public User user = new User();
		public long arrived_at;
		public int status;
		public int type;
		public String body = "";

		/**
		 * status alone has a setter, so a letter's state can be updated in place after parsing.
		 */
		public void setStatus(int status) {
			this.status = status;
		}
	}
}
