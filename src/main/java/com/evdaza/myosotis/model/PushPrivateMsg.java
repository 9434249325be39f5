/*
 * A pushed private message: header ids, types and send time, a body with a mime label, is_system
 * and is_bottle int flags and a Content block, and a MsgExtra block about the sender. Content
 * gathers text, url, title, type and length in one shape for every kind of message. Nested objects
 * start allocated and strings empty on a new instance.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class PushPrivateMsg implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public int type;
	public int sub_type;
	public long sender_id;
	public long chat_id;
	public long sent_at;
	public PrivateMsgBody body = new PrivateMsgBody();
	public MsgExtra extra = new MsgExtra();

	public static class PrivateMsgBody implements Serializable {
		private static final long serialVersionUID = 1L;
		public String mime = "";
		public int is_system;
		public int is_bottle;
		public Content content = new Content();
	}

	public static class Content implements Serializable {
		private static final long serialVersionUID = 1L;
		public String text = "";
		public String url = "";
		public String title = "";
		public int type;
		public int length;
	}

	public static class MsgExtra implements Serializable {
		private static final long serialVersionUID = 1L;
		public String sender_name = "";
		public String sender_avatar = "";
		public String sender_vavatar = "";
		public int age;
		public int love_status;
		public int gender;
		public String address = "";

		/**
		 * Only the three sender identity fields have setters; age, gender, love_status and address
		 * are written directly.
		 */
		public void setSender_name(String sender_name) {
			this.sender_name = sender_name;
		}

		public void setSender_avatar(String sender_avatar) {
			this.sender_avatar = sender_avatar;
		}

		public void setSender_vavatar(String sender_vavatar) {
			this.sender_vavatar = sender_vavatar;
		}
	}
}
