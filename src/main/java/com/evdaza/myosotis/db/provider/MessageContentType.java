package com.evdaza.myosotis.db.provider;

/**
 * Kind of a chat message; the ordinal is stored in the contenttype columns.
 */
public enum MessageContentType
{
	TEXT, IMG, VOICE, LINK
}
