/*
 * When the refresh button is tapped, requests a new random truth sample of type 1, and
 * UpdateTruthCallback handles the reply. Unlike sending, it passes no room id and does not close
 * the dialog.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.model.Randompostsample;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;

class UpdateTruthClickListener implements View.OnClickListener {
    final RandomTruthCallback outer;
    final TextView textView;

    UpdateTruthClickListener(RandomTruthCallback outer, TextView textView) {
        this.outer = outer;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        ApiRequest<Randompostsample> req = new UpdateTruthCallback(this, outer.activity);
        RequestParams params = new RequestParams();
        params.putInt("type", 1);
        req.request("/v1/lover_posts/randompostsample", params, outer.activity, null);
    }
}
