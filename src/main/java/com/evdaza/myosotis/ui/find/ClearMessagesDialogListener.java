/*
 * Runs when the clear dialog is confirmed and deletes rows from the message table through the
 * content resolver. The activity's type decides whether the at_me_message chat is left out or is
 * the only chat cleared.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.db.provider.MessageTable;

class ClearMessagesDialogListener implements DialogInterface.OnClickListener {
	final PostMessageActivity activity;

	ClearMessagesDialogListener(PostMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.type == 0) {
			// Type 0 removes type-4 messages, except sub type 4003 and except the at_me_message
			// chat; the other branch clears only that chat.
			activity.getContentResolver().delete(MessageTable.getInstance().getUri(100, 0), "type=? and sub_type !=? and chat_id !=?", new String[]{String.valueOf(4), String.valueOf(4003), String.valueOf("at_me_message")});
		} else {
			activity.getContentResolver().delete(MessageTable.getInstance().getUri(100, 0), "type=? and sub_type !=? and chat_id =?", new String[]{String.valueOf(4), String.valueOf(4003), String.valueOf("at_me_message")});
		}
	}
}
