/*
 * Handles a post's more button. If the post's author is the current user, it builds
 * confirmation-dialog parameters whose positive button runs ConfirmDeleteListener and passes them
 * to KnowFragment through sendCommandWithData with command 2. Otherwise it shows three report
 * reasons handled by ReportChoiceListener.
 */
package com.evdaza.myosotis.ui.home;

import android.app.AlertDialog;
import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.SchoolNewContentList;

class MoreMenuClickListener implements View.OnClickListener {

    final SchoolContentAdapter adapter;
    final SchoolNewContentList item;
    /**
     * The list position that ConfirmDeleteListener passes on to deletePost.
     */
    final int position;

    MoreMenuClickListener(SchoolContentAdapter adapter, SchoolNewContentList item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The comparison uses the post author's id, not the id of any comment.
        if (item.post.user.id == UserSession.getInstance().getUserId()) {
            DialogParams params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("确定删除吗?");
            params.setPositiveListener(new ConfirmDeleteListener(MoreMenuClickListener.this));
            adapter.owner.sendCommandWithData(2, params);
        } else {
            // ReportChoiceListener maps these indices 0, 1 and 2 to reason codes 1, 2 and 3.
            final CharSequence[] items = {"色情暴力", "广告诈骗", "其他"};
            AlertDialog alertDialog = (new AlertDialog.Builder(adapter.owner.getContext())).setItems(items, new ReportChoiceListener(MoreMenuClickListener.this)).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }
}
