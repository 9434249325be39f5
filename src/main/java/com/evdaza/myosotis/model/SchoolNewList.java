/*
 * Wraps a list of album data entries; getData returns the live list itself, so callers that add to
 * it change this object.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolNewList extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<SchoolAlbumData> data = new ArrayList<SchoolAlbumData>();

	public ArrayList<SchoolAlbumData> getData() {
		return data;
	}

	public void setData(ArrayList<SchoolAlbumData> data) {
		this.data = data;
	}
}
