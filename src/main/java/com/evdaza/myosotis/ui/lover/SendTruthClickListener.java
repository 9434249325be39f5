/*
 * Send-button handler in the truth dialog. It posts whatever the dialog's text view currently
 * holds as a type 1 post to the activity's room, and SendTruthCallback handles the reply. The text
 * is read at click time, so a refresh that has already returned changes what is sent.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.PostsCreate;

class SendTruthClickListener implements View.OnClickListener {

    final TruthDialogCallback outer;
    final TextView textView;

    SendTruthClickListener(TruthDialogCallback outer, TextView textView) {
        this.outer = outer;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        ApiRequest<PostsCreate> callback = new SendTruthCallback(this, outer.activity);
        RequestParams params = new RequestParams();
        params.putLong("room_id", outer.activity.roomId);
        params.putInt("type", 1);
        params.put("text", textView.getText().toString());
        callback.request("/v1/lover_posts/create", params, outer.activity, null);
    }
}
