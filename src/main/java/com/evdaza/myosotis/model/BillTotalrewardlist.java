/*
 * Reply envelope listing reward entries, each with an amount, content, a created_at held as a long
 * and a User preset to an empty one.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BillTotalrewardlist extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<BillTotalrewardlistData> data = new ArrayList<BillTotalrewardlistData>();

	public static class BillTotalrewardlistData implements Serializable {
		private static final long serialVersionUID = 1L;
		public double amount;
		public String content = "";
		public long created_at;
		public User user = new User();
	}
}
