/*
 * One person in the likers or reward_people list of PostsListData, with a setter for each of its
 * three fields.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class PostsListLikes implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String nickname = "";
	public String avatar = "";

	public void setId(int id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
