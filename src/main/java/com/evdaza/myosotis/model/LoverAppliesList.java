/*
 * Reply envelope listing lover applications; each entry holds a User, type and status codes,
 * created, start and end times, spacing_time, unread and new_post counts, and a LastPost.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LoverAppliesList extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<LoverAppliesListData> data = new ArrayList<LoverAppliesListData>();

	public static class LoverAppliesListData implements Serializable {
		private static final long serialVersionUID = 1L;
		public long id;
		public User user = new User();
		public int type;
		public int action_status;
		public int delay_type;
		public long created_at;
		public long start_time;
		public long end_time;
		public long spacing_time;
		public int unread;
		public int new_post;
		public LastPost last_post = new LastPost();

		/**
		 * spacing_time and end_time have setters, so these values can be adjusted on a parsed
		 * entry.
		 */
		public long getSpacing_time() {
			return spacing_time;
		}

		public void setSpacing_time(long spacing_time) {
			this.spacing_time = spacing_time;
		}

		public void setEnd_time(long end_time) {
			this.end_time = end_time;
		}
	}

	/**
	 * A separate class from HomeUser.LastPost, with audio in place of text_en, each string
	 * starting empty.
	 */
	public static class LastPost implements Serializable {
		private static final long serialVersionUID = 1L;
		public String text = "";
		public String images = "";
		public String audio = "";
	}
}
