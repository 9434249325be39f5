/*
 * Reply envelope for a bill list; each entry has a double amount, a content text and created_at
 * kept as a string.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BillList extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<BillListData> data = new ArrayList<BillListData>();

	public static class BillListData implements Serializable {
		private static final long serialVersionUID = 1L;
		public double amount;
		public String content = "";
		public String created_at = "";
	}
}
