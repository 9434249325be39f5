package com.evdaza.myosotis.model;

import java.io.Serializable;

/**
 * Base of every API response: the code and message fields of the {code, message, data} envelope.
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int code;
	public String message = "";
}
