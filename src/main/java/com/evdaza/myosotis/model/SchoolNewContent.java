/*
 * Holds a response wrapper whose data member pairs a list of header entries with a list of content
 * items, each a SchoolNewContentList. The wrapper and its nested data class are passive holders
 * with public fields and getter and setter pairs. Every reference field starts as a fresh
 * instance, so a new object reads as empty rather than null.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolNewContent extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public SchoolNewContentData data = new SchoolNewContentData();
	public SchoolNewContentData getData() {
		return data;
	}
	public void setData(SchoolNewContentData data) {
		this.data = data;
	}

	public static class SchoolNewContentData implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * The getters return these live lists rather than copies, so adding through them changes
		 * this object.
		 */
		public ArrayList<SchoolList.SchoolListDataHeaders> headers = new ArrayList<SchoolList.SchoolListDataHeaders>();
		public ArrayList<SchoolNewContentList> list = new ArrayList<SchoolNewContentList>();

		public ArrayList<SchoolList.SchoolListDataHeaders> getHeaders() {
			return headers;
		}

		public void setHeaders(ArrayList<SchoolList.SchoolListDataHeaders> headers) {
			this.headers = headers;
		}

		public ArrayList<SchoolNewContentList> getList() {
			return list;
		}

		public void setList(ArrayList<SchoolNewContentList> list) {
			this.list = list;
		}
	}
}
