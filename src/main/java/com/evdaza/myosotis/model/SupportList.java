/*
 * Response listing SupportListData records, each tied to a post by post_id with its author, body,
 * fee and its own comment thread. As in PostsListData, comments and comments_count are separate
 * fields, and the setters for comments_count and is_comment let a screen update them in place.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SupportList extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<SupportListData> data = new ArrayList<SupportListData>();

	public static class SupportListData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public int post_id;
		public int user_id;
		public User user = new User();
		public int type;
		public String body = "";
		public long created_at;
		public double total_fee;
		public ArrayList<PostsListComments> comments = new ArrayList<PostsListComments>();
		public int comments_count;
		public int is_comment;

		public ArrayList<PostsListComments> getComments() {
			return comments;
		}

		public void setComments_count(int comments_count) {
			this.comments_count = comments_count;
		}

		public void setIs_comment(int is_comment) {
			this.is_comment = is_comment;
		}
	}
}
