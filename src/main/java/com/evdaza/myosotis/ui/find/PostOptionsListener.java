/*
 * Item handler for the post options menu. Each of the first three items opens a confirm dialog
 * through the activity, and the confirm listeners read activity, data and position back from this
 * object.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;

class PostOptionsListener implements DialogInterface.OnClickListener {
    final MyPhotosActivity activity;
    final PostsListData data;
    final int position;

    PostOptionsListener(MyPhotosActivity activity, PostsListData data, int position) {
        this.activity = activity;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        // Going by the dialog texts, index 0 confirms pinning to the top, 1 confirms moving to the
        // bottom and 2 confirms deleting. Any other index does nothing.
        switch (which) {
        case 0: {
            DialogParams params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确认置顶此帖?");
            params.setPositiveListener(new TopConfirmListener(this));
            // The dialog is not built here. The params go to the activity with command 2, the same
            // command the close-gift prompt uses.
            activity.sendCommandWithData(2, params);
            break;
        }
        case 1: {
            DialogParams params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确认置底此帖?");
            params.setPositiveListener(new BottomConfirmListener(this));
            activity.sendCommandWithData(2, params);
            break;
        }
        case 2: {
            DialogParams params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确认删除此帖?");
            params.setPositiveListener(new DeleteConfirmListener(this));
            activity.sendCommandWithData(2, params);
            break;
        }
        }
    }
}
