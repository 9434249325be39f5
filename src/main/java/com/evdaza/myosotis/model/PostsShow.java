/*
 * Response of /v1/posts/show: the single post PostDetailsActivity displays.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class PostsShow extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public PostsListData data = new PostsListData();
}
