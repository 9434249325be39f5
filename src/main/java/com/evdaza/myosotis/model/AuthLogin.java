/*
 * Login reply: the BaseBean envelope with data preset to an empty AuthLoginData.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class AuthLogin extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public AuthLoginData data = new AuthLoginData();
}
