/*
 * Response holding a list of PostsListData posts, which starts empty rather than null.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PostsList extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<PostsListData> data = new ArrayList<PostsListData>();
}
