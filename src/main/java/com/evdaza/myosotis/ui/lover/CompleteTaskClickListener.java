/*
 * Sends the task-completion request for the activity's current post when clicked.
 * CompleteTaskCallback handles the reply.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class CompleteTaskClickListener implements View.OnClickListener {
    final LoverPostDetailsActivity activity;

    CompleteTaskClickListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A request goes out only while is_complate is 0. Once the callback sets it to 1, clicks
        // do nothing.
        if (activity.post.is_complate == 0) {
            ApiRequest<BaseBean> apiRequest = new CompleteTaskCallback(this, activity);
            RequestParams params = new RequestParams();
            params.putInt("id", activity.post.id);
            // Only the post id is sent, taken from the activity's post at click time.
            apiRequest.request("/v1/lover_posts/complatetask", params, activity, null);
        }
    }
}
