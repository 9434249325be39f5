/*
 * Response carrying one number, data.count; data starts allocated, so count reads 0 on a new
 * instance.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class RandomLover extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public RandomLoverData data = new RandomLoverData();

	public static class RandomLoverData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int count;
	}
}
