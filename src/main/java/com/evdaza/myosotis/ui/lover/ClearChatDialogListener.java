/*
 * Dialog click handler that deletes, through the content resolver, the stored messages of the
 * activity's chat whose type is 7 and whose sub_type is not 7003. The which index is never
 * examined.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.db.provider.MessageTable;

class ClearChatDialogListener implements android.content.DialogInterface.OnClickListener {
	final LoverPostMessageActivity activity;
	
	ClearChatDialogListener(LoverPostMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final String[] whereArgs = {String.valueOf(7), String.valueOf(7003),
				String.valueOf(activity.chatId)};
		activity.getContentResolver().delete(MessageTable.getInstance().getUri(100, 0),
				"type=? and sub_type !=? and chat_id =?", whereArgs);
	}
}
