/*
 * Handles the wish action menu. Items 0, 1 and 2 each open a confirmation dialog, sent to the
 * activity as command 2, whose positive button runs the matching action. Item 0 leads to
 * RecommendConfirmListener with action 3, item 1 to PinConfirmListener with action 2, and item 2
 * to CloseWishConfirmListener2, which calls the close endpoint. Those listeners hold this object
 * and read activity, data and position from it, so these fields are the state shared by every
 * follow-up step.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;

class PostWishDialogListener implements DialogInterface.OnClickListener{
    final MyPhotosActivity activity;
    final PostsListData data;
    final int position;

    PostWishDialogListener(MyPhotosActivity activity, PostsListData data, int i) {
        this.activity = activity;
        this.data = data;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            /*推荐*/
            case 0: {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认推荐此愿望?");
                params.setPositiveListener(new RecommendConfirmListener(this));
                activity.sendCommandWithData(2, params);
                break;
            }

            /*置底*/
            case 1: {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认置底此愿望?");
                params.setPositiveListener(new PinConfirmListener(this));
                activity.sendCommandWithData(2, params);
                break;
            }

            /*关闭*/
            case 2: {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认关闭此愿望?");
                params.setPositiveListener(new CloseWishConfirmListener2(this));
                activity.sendCommandWithData(2, params);
                break;
            }

            // Any other index opens no dialog.
            default:
                break;
        }
    }
}
