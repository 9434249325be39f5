/*
 * Opens a confirm dialog for marking a task complete, only while the post's is_complate is 0; the
 * dialog asks whether the other person finished the task and may now see the reward, and its
 * positive button runs CompleteTaskConfirmListener.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.PostsListData;

class CompleteTaskClickListener2 implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final PostsListData data;
	final int position;

	CompleteTaskClickListener2(LoverPostsAdapter adapter, PostsListData data, int position) {
		this.adapter = adapter;
		this.data = data;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (data.is_complate == 0) {

			DialogParams params = new DialogParams();
			params.setTitle("提示");
			params.setMessage("确定对方已经完成任务,并允许Ta查看奖励了吗?");
			params.setPositiveListener(new CompleteTaskConfirmListener(this));
			adapter.activity.sendCommandWithData(2, params);
		}
	}
}
