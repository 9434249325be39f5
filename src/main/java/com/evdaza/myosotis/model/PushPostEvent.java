/*
 * A pushed event about a post: header fields for type, sub_type, sender, chat and send time, a
 * body carrying the post itself with a comment, is_at_me, room_id, start_time and end_time, and an
 * extra block describing the sender. Nested parts start allocated and strings empty on a new
 * instance.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class PushPostEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public int type;
	public int sub_type;
	public long sender_id;
	public long chat_id;
	public long sent_at;
	public PostEventBody body = new PostEventBody();
	public PostExtra extra = new PostExtra();

	public static class PostEventBody implements Serializable {
		private static final long serialVersionUID = 1L;
		public int is_at_me;
		public long room_id;
		public int start_time;
		public int end_time;
		public String comment = "";
		public PostsListData post = new PostsListData();
	}

	public static class PostExtra implements Serializable {
		private static final long serialVersionUID = 1L;
		public String sender_name = "";
		public String sender_avatar = "";
		public String sender_vavatar = "";
		public String address = "";
		public int age;
		public int love_status;
		public int gender;
	}
}
