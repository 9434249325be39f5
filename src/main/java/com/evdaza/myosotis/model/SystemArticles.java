/*
 * Response listing articles; each SystemArticlesData carries title, desc, img and url, all
 * starting as empty strings.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SystemArticles extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<SystemArticlesData> data = new ArrayList<SystemArticlesData>();

	public static class SystemArticlesData implements Serializable {
		private static final long serialVersionUID = 1L;
		public String title = "";
		public String desc = "";
		public String img = "";
		public String url = "";
	}
}
