/*
 * Starts the text, image or voice post editor for menu items 0, 1 and 2. Each editor gets type 1
 * and the id this activity was opened with. Other indexes do nothing.
 */
package com.evdaza.myosotis.ui.school;

import android.content.DialogInterface;
import android.content.Intent;

import com.evdaza.myosotis.ui.find.CreatePostsImageActivity;
import com.evdaza.myosotis.ui.find.CreatePostsTextActivity;
import com.evdaza.myosotis.ui.find.CreatePostsVoiceActivity;

class PostTypeDialogListener implements
		DialogInterface.OnClickListener {
	final SchoolContentActivity activity;

	PostTypeDialogListener(SchoolContentActivity ac) {
		this.activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent wordIntent = new Intent(this.activity,
					CreatePostsTextActivity.class);
			wordIntent.putExtra("type", 1);
			// The id arrives as an int extra but is passed on as a long, and a missing extra
			// becomes 0.
			wordIntent.putExtra("id", (long) this.activity.getIntent()
					.getIntExtra("id", 0));
			// This is a plain startActivity, so no result comes back to this activity.
			this.activity.startActivity(wordIntent);
			break;
		case 1:
			Intent imageIntent = new Intent(this.activity,
					CreatePostsImageActivity.class);
			imageIntent.putExtra("type", 1);
			imageIntent.putExtra("id", (long) this.activity.getIntent()
					.getIntExtra("id", 0));
			this.activity.startActivity(imageIntent);
			break;
		case 2:
			Intent voiceIntent = new Intent(this.activity,
					CreatePostsVoiceActivity.class);
			voiceIntent.putExtra("type", 1);
			voiceIntent.putExtra("id", (long) this.activity.getIntent()
					.getIntExtra("id", 0));
			this.activity.startActivity(voiceIntent);
			break;
		}
	}
}
