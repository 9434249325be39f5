/*
 * Response listing article types, each a title paired with an int type; a new entry has an empty
 * title and type 0.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SystemArticlestype extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<SystemArticlestypeData> data = new ArrayList<SystemArticlestypeData>();

	public static class SystemArticlestypeData implements Serializable {
		private static final long serialVersionUID = 1L;
		public String title = "";
		public int type;
	}
}
