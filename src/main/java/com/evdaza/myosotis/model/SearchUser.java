/*
 * Response whose data is a list of User objects, starting empty.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchUser extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<User> data = new ArrayList<User>();
}
