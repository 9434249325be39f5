/*
 * A pushed notification: an id and a body carrying its text, which starts empty rather than null.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class PushNotification implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public NotificationBody body = new NotificationBody();

	public static class NotificationBody implements Serializable {
		private static final long serialVersionUID = 1L;
		public String text = "";
	}
}
