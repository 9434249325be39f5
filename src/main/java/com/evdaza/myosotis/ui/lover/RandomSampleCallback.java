/*
 * Receives a new sample text requested by the truth dialog's refresh button and writes it into the
 * dialog's text view, replacing the current content. On failure it toasts the server message
 * through the activity reached via TruthDialogCallback.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.Randompostsample;
import com.evdaza.myosotis.util.CommonUtils;

class RandomSampleCallback extends ApiRequest<Randompostsample> {

    final RandomSampleClickListener parent;

    RandomSampleCallback(RandomSampleClickListener copy, Context context) {
        super(context);
        parent = copy;
    }

    @Override
    protected void onSuccess(Randompostsample data) {
        super.onSuccess(data);
        parent.textView.setText(data.data.message);
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        CommonUtils.showShortToast(parent.outer.activity, errorMsg);
    }
}
