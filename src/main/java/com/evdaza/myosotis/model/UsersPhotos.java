/*
 * Response whose data is a plain list of strings, starting empty.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UsersPhotos extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<String> data = new ArrayList<String>();
}
