/*
 * Refresh-button handler inside the truth dialog. Each click sends a randompostsample request with
 * type 1, and RandomSampleCallback writes the reply into the text view shared with the send
 * button. Each click starts its own request, so replies from rapid taps overwrite the text in
 * arrival order.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.Randompostsample;

class RandomSampleClickListener implements View.OnClickListener {
    final TextView textView;
    final TruthDialogCallback outer;

    RandomSampleClickListener(TruthDialogCallback outer, TextView textView) {
        this.outer = outer;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        ApiRequest<Randompostsample> callback1 = new RandomSampleCallback(this, outer.activity);
        RequestParams params1 = new RequestParams();
        params1.putInt("type", 1);
        callback1.request("/v1/lover_posts/randompostsample", params1, outer.activity, null);
    }
}
