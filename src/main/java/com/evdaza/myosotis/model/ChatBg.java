/*
 * Reply envelope listing chat backgrounds; each item pairs a small and a big string, both starting
 * empty.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatBg extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<ChatBgDataItem> data = new ArrayList<ChatBgDataItem>();

	public static class ChatBgDataItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String small = "";
		public String big = "";
	}
}
