/*
 * Response whose data wraps a list of strings in an avatar field; wrapper and list both start
 * allocated.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UsersVirtualavatars extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public Data data = new Data();

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<String> avatar = new ArrayList<String>();
	}
}
