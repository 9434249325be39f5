/*
 * Turns a choice in a wish's action menu into a confirmation dialog. The post and its list
 * position are captured at construction and shared with each confirm listener, which reads them
 * back through its parent field. Each menu index builds DialogParams with a title, a question and
 * a positive-button listener, then hands them to the fragment with command 2. Nothing is sent to
 * the server until the user confirms.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;

class WishMenuClickListener implements DialogInterface.OnClickListener {
    final WishListFragment wishList;
    final PostsListData post;
    final int position;

    WishMenuClickListener(final WishListFragment wishList, final PostsListData post, final int position) {
        this.wishList = wishList;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Menu indexes and action codes differ: index 0 (recommend) leads to code 3, indexes 1, 2,
        // 4 and 5 keep the same number, and index 3 (close) uses its own request instead of a
        // code.
        switch (index) {
            case 0: {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认推荐此愿望?");
                params.setPositiveListener(new ConfirmRecommendListener(this));
                wishList.sendCommandWithData(2, params);
            }
            break;
            case 1: {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认置顶此愿望?");
                params.setPositiveListener(new ConfirmTopListener(this));
                wishList.sendCommandWithData(2, params);
            }
            break;
            case 2: {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认置底此愿望?");
                params.setPositiveListener(new ConfirmBottomListener(this));
                wishList.sendCommandWithData(2, params);
            }
            break;
            case 3: {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认关闭此愿望?");
                params.setPositiveListener(new ConfirmCloseWishListener(this));
                wishList.sendCommandWithData(2, params);
            }
            break;
            case 4: {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认取消置顶此愿望?");
                params.setPositiveListener(new ConfirmCancelTopListener(this));
                wishList.sendCommandWithData(2, params);
            }
            break;
            case 5: {
                DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认置顶一天此愿望?");
                params.setPositiveListener(new ConfirmTopOneDayListener(this));
                wishList.sendCommandWithData(2, params);
            }
            break;
            // Indexes outside 0..5 are ignored, and no dialog is shown.
            default:
                break;
        }
    }
}
