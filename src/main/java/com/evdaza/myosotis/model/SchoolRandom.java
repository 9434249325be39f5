/*
 * Wraps one record holding a category-post id, a post and an int type in its nested data class.
 * Every member is a public field with matching accessors and no checks.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class SchoolRandom extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public SchoolRandomData data = new SchoolRandomData();

	public SchoolRandomData getData() {
		return data;
	}

	public void setData(SchoolRandomData data) {
		this.data = data;
	}

	public static class SchoolRandomData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Both ints default to 0 until set, and the post starts as a new instance rather than
		 * null.
		 */
		public int cat_post_id;
		public PostsListData post = new PostsListData();
		public int type;

		public int getCat_post_id() {
			return cat_post_id;
		}

		public void setCat_post_id(int cat_post_id) {
			this.cat_post_id = cat_post_id;
		}

		public PostsListData getPost() {
			return post;
		}

		public void setPost(PostsListData post) {
			this.post = post;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
