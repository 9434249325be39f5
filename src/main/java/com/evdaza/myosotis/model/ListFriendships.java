/*
 * Reply envelope listing friendships; each entry has a User, friendship, otherfriendship,
 * love_relation and updated_at.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ListFriendships extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<ListFriendshipsData> data = new ArrayList<ListFriendshipsData>();

	public static class ListFriendshipsData implements Serializable {
		private static final long serialVersionUID = 1L;
		public User user = new User();
		public int friendship;
		public int otherfriendship;
		public int love_relation;
		public long updated_at;

		/**
		 * love_relation alone has a setter, for changing it on a parsed entry.
		 */
		public void setLove_relation(int love_relation) {
			this.love_relation = love_relation;
		}
	}
}
