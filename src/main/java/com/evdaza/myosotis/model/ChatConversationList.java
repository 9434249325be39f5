/*
 * One conversation-list row, held as public fields with matching setters and filled field by
 * field, since it has no BaseBean envelope. Numbers start at 0, strings empty and user as a new
 * User, so a partly filled row has no null fields. Only user and spacing_time have getters; every
 * other field is read directly.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

/**
 * One row of the conversation list, built from the conversation and lover-room tables.
 */
public class ChatConversationList implements Serializable {
	private static final long serialVersionUID = 1L;
	public long chatid;
	public long roomid;
	public String content = "";
	public String bodyStr = "";
	public int contenttype;
	public long start_time;
	public long end_time;
	public long spacing_time;
	public long lover_ts;
	public long chat_ts;
	/**
	 * unread sits beside chat_unread and lover_unread, and the setters keep no sum between them,
	 * so callers must keep the three consistent.
	 */
	public int unread;
	public int chat_unread;
	public int lover_unread;
	public int lover_new_post;
	public User user = new User();

	public User getUser() {
		return user;
	}

	public long getSpacing_time() {
		return spacing_time;
	}

	public void setChatid(long chatid) {
		this.chatid = chatid;
	}

	public void setRoomid(long roomid) {
		this.roomid = roomid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setBodyStr(String bodyStr) {
		this.bodyStr = bodyStr;
	}

	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setSpacing_time(long spacing_time) {
		this.spacing_time = spacing_time;
	}

	public void setLover_ts(long lover_ts) {
		this.lover_ts = lover_ts;
	}

	public void setChat_ts(long chat_ts) {
		this.chat_ts = chat_ts;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public void setChat_unread(int chat_unread) {
		this.chat_unread = chat_unread;
	}

	public void setLover_unread(int lover_unread) {
		this.lover_unread = lover_unread;
	}

	public void setLover_new_post(int lover_new_post) {
		this.lover_new_post = lover_new_post;
	}
}
