/*
 * Reply envelope for one user's home view: the User, a last post with images, text and text_en
 * strings, and a list of message strings, all starting empty.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeUser extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public HomeUserData data = new HomeUserData();

	public static class HomeUserData implements Serializable {
		private static final long serialVersionUID = 1L;
		public User user = new User();
		public LastPost last_post = new LastPost();
		public ArrayList<String> message = new ArrayList<String>();
	}

	public static class LastPost implements Serializable {
		private static final long serialVersionUID = 1L;
		public String images = "";
		public String text = "";
		public String text_en = "";
	}
}
