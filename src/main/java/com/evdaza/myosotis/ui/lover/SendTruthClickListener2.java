/*
 * When send is tapped, publishes the text shown in the truth dialog as a room post of type 1, and
 * SendTruthCallback2 handles the reply. The text is read at tap time, so a prompt replaced by the
 * refresh button is the one sent.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;

class SendTruthClickListener2 implements View.OnClickListener {
    final RandomTruthCallback outer;
    final TextView textView;

    SendTruthClickListener2(RandomTruthCallback outer, TextView textView) {
        this.outer = outer;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        ApiRequest<PostsCreate> req = new SendTruthCallback2(this, outer.activity);
        RequestParams params = new RequestParams();
        params.put("room_id", outer.activity.roomId);
        params.putInt("type", 1);
        params.put("text", textView.getText().toString());
        req.request("/v1/lover_posts/create", params, outer.activity, null);
    }
}
