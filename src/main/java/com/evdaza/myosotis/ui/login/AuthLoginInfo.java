/*
 * Plain holder of public fields (an error code and message, a token, an expiresIn count and a
 * wsUrl string) with no behaviour.
 */
package com.evdaza.myosotis.ui.login;

public class AuthLoginInfo {
	public int errorCode;
	public String errorMessage;
	public String token;
	public int expiresIn;
	public String wsUrl;
}
