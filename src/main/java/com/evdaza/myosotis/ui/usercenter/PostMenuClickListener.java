/*
 * Handles the menu button on a gift post. The post's author gets a delete confirmation whose
 * positive button goes to DeleteConfirmListener. Other users get a three-item report list handled
 * by PostMenuItemListener, which matches items by their index in arrayItem.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;

class PostMenuClickListener implements View.OnClickListener {

    final GiftListAdapter adapter;
    final PostsListData data;
    final int position;

    PostMenuClickListener(GiftListAdapter giftListAdapter, PostsListData postsListData, int _pos) {
        this.adapter = giftListAdapter;
        data = postsListData;
        position = _pos;
    }

    @Override
    public void onClick(View view) {
        if (data.user.id == UserSession.getInstance().getUserId()) {
            DialogParams dp = new DialogParams();
            dp.setTitle("提示");
            dp.setMessage("确定删除吗?");
            dp.setPositiveListener(new DeleteConfirmListener(this));
            adapter.activity.sendCommandWithData(2, dp);
        } else {
            // Reordering these items changes what PostMenuItemListener sends, because it maps
            // items by index.
            CharSequence[] arrayItem = {"色情暴力", "广告诈骗", "其他"};

            Dialog dialog = new AlertDialog.Builder(adapter.activity).setItems(arrayItem,
                new PostMenuItemListener(this)).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }
}
