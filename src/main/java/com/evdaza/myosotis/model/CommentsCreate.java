/*
 * Reply to posting a comment; data is one PostsListComments, preset empty.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class CommentsCreate extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public PostsListComments data = new PostsListComments();
}
