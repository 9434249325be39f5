/*
 * One comment on a post; the reply_user fields stay 0 and empty unless it answers another comment.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class PostsListComments implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int user_id;
	public String nickname = "";
	public String text = "";
	public int reply_user_id;
	public String reply_user_nickname = "";
	public int is_private;
	public long chat_id;
}
