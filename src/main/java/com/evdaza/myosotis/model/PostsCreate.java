/*
 * Reply to creating a post; data wraps the new post as a PostsListData, preset to an empty one.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class PostsCreate extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public Data data = new Data();

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public PostsListData post = new PostsListData();
	}
}
