package com.evdaza.myosotis.model;

import java.io.Serializable;

/**
 * One option of the filter screen: type is the label shown, choose is 1 when selected.
 */
public class Other implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type = "";
	public int choose;
}
