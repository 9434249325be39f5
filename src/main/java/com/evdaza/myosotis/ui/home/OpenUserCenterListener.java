/*
 * Opens UserCenterActivity for a post's author when the nickname is tapped.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.SchoolNewContentList;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;

class OpenUserCenterListener implements View.OnClickListener {

    final SchoolContentAdapter adapter;
    final SchoolNewContentList item;

    OpenUserCenterListener(SchoolContentAdapter adapter, SchoolNewContentList item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.owner.getContext(), UserCenterActivity.class);
        // The id comes from the post's user rather than the session, so the author's profile
        // opens.
        intent.putExtra("userid", item.post.user.id);
        adapter.owner.startActivity(intent);
    }
}
