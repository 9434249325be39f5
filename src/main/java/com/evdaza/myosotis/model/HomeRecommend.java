/*
 * Reply envelope for home recommendations: data holds one page of items with the paging fields
 * page, limit, is_last_page and since_id.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeRecommend extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public HomeRecommendData data = new HomeRecommendData();

	public static class HomeRecommendData implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<HomeRecommendList> list = new ArrayList<HomeRecommendList>();
		public int is_last_page;
		public int limit;
		public int page;
		public String since_id = "";
	}

	/**
	 * Each item carries a User, its user_id, a type, is_reward and a last_dream whose text starts
	 * empty.
	 */
	public static class HomeRecommendList implements Serializable {
		private static final long serialVersionUID = 1L;
		public User user = new User();
		public int user_id;
		public int type;
		public int is_reward;
		public Dream last_dream = new Dream();

		/**
		 * The only setter here, so is_reward can be changed on an item after parsing; other fields
		 * are written directly.
		 */
		public void setIs_reward(int is_reward) {
			this.is_reward = is_reward;
		}
	}

	public static class Dream implements Serializable {
		private static final long serialVersionUID = 1L;
		public String text = "";
	}
}
