/*
 * Reply to sending a message: a server id, sent_at and a body typed as
 * PushPrivateMsg.PrivateMsgBody.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class ChatMsgSend extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public Data data = new Data();

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public long id;
		public long sent_at;
		public PushPrivateMsg.PrivateMsgBody body = new PushPrivateMsg.PrivateMsgBody();
	}
}
