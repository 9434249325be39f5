/*
 * Payload of the login reply; strings start empty and nested objects as new instances, so a reply
 * that omits them leaves no nulls.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class AuthLoginData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String token = "";
	public String ws = "";
	public User user = new User();
	public Act act = new Act();
	public int love_status;
	public int new_lover_applies;
	public boolean is_new_user;

	/**
	 * Act groups an icon, a title, a url and an is_hidden flag, the strings starting empty.
	 */
	public static class Act implements Serializable {
		private static final long serialVersionUID = 1L;
		public String icon = "";
		public String title = "";
		public String url = "";
		public boolean is_hidden;

		public String getIcon() {
			return icon;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}
}
