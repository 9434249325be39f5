/*
 * Response for a post like, adding no field to BaseBean.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class PostsLike extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
