/*
 * Shows the truth dialog once a sample text arrives. The dialog is built only when the activity
 * holds none, and it is kept in the activity's dialog field so later replies reuse it.
 * DialogDismissListener clears that field on dismissal; SendTruthClickListener posts the text
 * view's content and RandomSampleClickListener replaces it.
 */
package com.evdaza.myosotis.ui.lover;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.Randompostsample;
import com.evdaza.myosotis.util.CommonUtils;

class TruthDialogCallback extends ApiRequest<Randompostsample> {

    final LoverExclusiveActivity activity;

    TruthDialogCallback(LoverExclusiveActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Randompostsample data) {
        super.onSuccess(data);
        // When a dialog already exists, its text view is not updated with the new sample; the
        // reply only shows the dialog again.
        if (activity.dialog == null) {
            activity.dialog = new Dialog(activity, R.style.MyDialog);
            activity.dialog.setCancelable(true);
            activity.dialog.setCanceledOnTouchOutside(true);
            activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(activity, R.layout.layout_lover_truth_dialog, null);

            final TextView textView = (TextView) view.findViewById(R.id.item_content);
            textView.setText(data.data.message);
            view.findViewById(R.id.item_send).setOnClickListener(new SendTruthClickListener(this, textView));

            view.findViewById(R.id.item_update).setOnClickListener(new RandomSampleClickListener(this, textView));

            // Width is the full screen width in pixels and height follows MATCH_PARENT, with the
            // window centred below.
            activity.dialog.setContentView(view, new RelativeLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, RelativeLayout.LayoutParams.MATCH_PARENT));
            activity.dialog.getWindow().setGravity(Gravity.CENTER);
        }

        // Set on every reply, whether the dialog is new or reused.
        activity.dialog.setOnDismissListener(new DialogDismissListener(this));

        // Checking isShowing avoids calling show on a dialog already visible when a second reply
        // arrives.
        if (!activity.dialog.isShowing()) {
            activity.dialog.show();
        }
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        CommonUtils.showShortToast(activity, errorMsg);
    }

}
