/*
 * Finishes the gift post screen when the success dialog's button is tapped, returning the post
 * that the create request produced.
 */
package com.evdaza.myosotis.ui.find;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.PostsCreate;

class SuccessDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The owning callback gives access to the activity through owner.uploader, and create is the
     * response kept until the tap.
     */
    final GiftPostDialogCallback owner;
    final PostsCreate           create;

    SuccessDialogClickListener(GiftPostDialogCallback owner,PostsCreate create) {
        this.owner = owner;
        this.create = create;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // The which argument is ignored, so any button routed here returns RESULT_OK with the
        // "post" extra and closes the screen.
        intent.putExtra("post", create.data.post);
        owner.uploader.activity.setResult(Activity.RESULT_OK, intent);
        owner.uploader.activity.findViewById(R.id.actionbar_right_view).setEnabled(true);
        owner.uploader.activity.finish();
    }

}
