package com.evdaza.myosotis.db.provider;

/**
 * Send state of a message; the ordinal is stored in the status columns.
 */
public enum SendStatus
{
	SUCCESS, FAIL, SENDING
}
