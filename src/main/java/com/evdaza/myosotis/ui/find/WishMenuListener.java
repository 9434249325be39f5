/*
 * Handles the wish admin menu. Each of the three item indexes opens a confirmation dialog, which
 * it sends to the activity as command 2 with a DialogParams holding the title, message and
 * positive-button listener. Confirming leads to sendContentAction or, for closing, to the
 * close-gift request.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;

class WishMenuListener implements DialogInterface.OnClickListener {
    WishMenuListener(FriendsCircleActivity activity, PostsListData wish,
            int position) {
        this.activity = activity;
        this.wish = wish;
        this.position = position;
    }

    final FriendsCircleActivity activity;
    final PostsListData wish;
    final int position;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 asks to confirm recommending the wish, 1 moving it to the bottom, and 2 closing
        // it. Any other index does nothing. Each confirm listener receives this object, so it can
        // read the wish and its list position.
        switch (which) {
        case 0:
            DialogParams params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确认推荐此愿望?");
            params.setPositiveListener(new RecommendWishConfirmListener(this));
            activity.sendCommandWithData(2, params);
            break;
        case 1:
            params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确认置底此愿望?");
            params.setPositiveListener(new BottomWishConfirmListener(this));
            activity.sendCommandWithData(2, params);
            break;
        case 2:
            params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确认关闭此愿望?");
            params.setPositiveListener(new CloseWishConfirmListener(this));
            activity.sendCommandWithData(2, params);
            break;
        }
    }
}
