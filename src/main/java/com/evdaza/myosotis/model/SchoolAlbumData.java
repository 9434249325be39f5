/*
 * One category entry: id, name, type, a link url and three image urls (icon_url, img_url,
 * new_img_url).
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class SchoolAlbumData implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String name = "";
	public String icon_url = "";
	public String img_url = "";
	public String new_img_url = "";
	public int type;
	public String url = "";
}
