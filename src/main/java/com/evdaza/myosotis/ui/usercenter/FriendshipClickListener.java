/*
 * Click handler for one friendship row: it records the row's position on the adapter's parent and
 * opens UpdateNameActivity in mode 7 to edit the friend's remark name, expecting a result under
 * request code 1002.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evdaza.myosotis.model.ListFriendships;

class FriendshipClickListener implements View.OnClickListener{

    final FriendshipAdapter adapter;
    final int position;
    final ListFriendships.ListFriendshipsData friendship;

    FriendshipClickListener(FriendshipAdapter adapter, int position, ListFriendships.ListFriendshipsData friendship){
        this.adapter = adapter;
        this.position = position;
        this.friendship = friendship;
    }

    @Override
    public void onClick(View v) {
        // The position is saved on the parent because the intent itself carries no position back
        // with the 1002 result.
        adapter.parent.selectedPosition = position;
        /*
         *
         * 设置好友备注名
         * */
        Intent intent = new Intent(adapter.parent.getActivity(), UpdateNameActivity.class);
        intent.putExtra("userid", friendship.user.id);
        // Prefills the field with the remark name, or with the nickname when the remark is null or
        // empty.
        intent.putExtra("nickname", TextUtils.isEmpty(friendship.user.remark_name) ?
                friendship.user.nickname : friendship.user.remark_name);
        intent.putExtra("type", 7);
        adapter.parent.startActivityForResult(intent, 1002);
    }
}
