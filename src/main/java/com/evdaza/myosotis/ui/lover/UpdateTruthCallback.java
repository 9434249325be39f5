/*
 * On success, writes a newly fetched truth prompt into the dialog's text view, replacing the old
 * one. On failure it shows the error. The send button reads this same text view, so the next send
 * uses the new prompt.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.model.Randompostsample;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class UpdateTruthCallback extends ApiRequest<Randompostsample> {
    final UpdateTruthClickListener outer;

    UpdateTruthCallback(UpdateTruthClickListener outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    protected void onSuccess(Randompostsample result) {
        super.onSuccess(result);
        outer.textView.setText(result.data.message);
    }

    @Override
    protected void onFailure(int code, String error) {
        super.onFailure(code, error);
        CommonUtils.showShortToast(outer.outer.activity, error);
    }
}
