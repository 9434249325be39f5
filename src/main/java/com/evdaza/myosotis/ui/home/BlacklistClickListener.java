/*
 * Handles a tap on a search result's blacklist button by asking the activity to show a
 * confirmation dialog whose positive button runs BlacklistConfirmListener for this user.
 */
package com.evdaza.myosotis.ui.home;

import android.view.View;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.User;

class BlacklistClickListener implements View.OnClickListener {

    final SearchUserAdapter adapter;
    final User user;

    BlacklistClickListener(SearchUserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        final DialogParams params = new DialogParams();
        params.setTitle("提示");
        params.setMessage("拉黑之后,你对TA的好感度将清零,并解除关注关系.同时他将不能给你发私信、情书、评论、以及浇水;可在设置中-黑名单中解除拉黑限制;确定将TA拉黑吗?");
        params.setPositiveListener(new BlacklistConfirmListener(this));
        // No request is made here; the server call waits for the dialog's positive button.
        adapter.activity.sendCommandWithData(2, params);
    }
}
