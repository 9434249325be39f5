package com.evdaza.myosotis.model;

/**
 * Acknowledgement sent back over the push socket for a received push.
 */
public class MessagePayload {
	public long ack_msg_id;
}
