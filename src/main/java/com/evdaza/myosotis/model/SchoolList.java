/*
 * Response listing header entries; each SchoolListDataHeaders has a type, title, url and address
 * plus a SchoolAlbumData in cat, and SchoolFiltercontent reuses it for its headers.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolList extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<SchoolListDataHeaders> data = new ArrayList<SchoolListDataHeaders>();

	public static class SchoolListDataHeaders implements Serializable {
		private static final long serialVersionUID = 1L;
		public int type;
		public String title = "";
		public String url = "";
		public String address = "";
		public SchoolAlbumData cat = new SchoolAlbumData();
	}
}
