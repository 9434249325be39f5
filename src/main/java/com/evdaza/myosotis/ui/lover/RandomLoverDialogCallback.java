/*
 * Shows the result dialog after a random match request. On success it resets the tip from the
 * stored room check, builds the dialog once and keeps it on the activity, then shows it if hidden.
 * On failure it shows the server message as a toast.
 */
package com.evdaza.myosotis.ui.lover;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.RandomLover;
import com.evdaza.myosotis.model.RandomLover.RandomLoverData;
import com.evdaza.myosotis.util.CommonUtils;

class RandomLoverDialogCallback extends ApiRequest<RandomLover> {
    final RandomLoverActivity activity;

    RandomLoverDialogCallback(RandomLoverActivity randomloveractivity, Context context) {
        super(context);
        activity = randomloveractivity;
    }

    @Override
    protected void onSuccess(RandomLover randomlover) {
        super.onSuccess(randomlover);
        // Relies on roomsData having been filled by a check reply first.
        activity.tipView.setText(activity.roomsData.data.message);
        RandomLoverData loverData = randomlover.data;
        // The dialog is built only once, so later successes reuse it with the text, button label
        // and listener data of the reply that built it, unless activity.dialog is cleared in
        // between.
        if (activity.dialog == null) {
            activity.dialog = new Dialog(activity, R.style.MyDialog);
            activity.dialog.setCancelable(true);
            activity.dialog.setCanceledOnTouchOutside(true);
            // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
            // setContentView.
            activity.dialog.requestWindowFeature(1);
            View view = View.inflate(activity, R.layout.layout_randomlover_dialog, null);
            TextView textview = (TextView)view.findViewById(R.id.item_content);
            TextView textview1 = (TextView)view.findViewById(R.id.item_send);
            // A positive count selects one message and button label, while zero or less selects
            // the other; the button's listener gets the data either way.
            if (loverData.count > 0) {
                textview.setText("\u7231\u795E\u663E\u7075,\u7ED9\u4F60\u5E26\u6765\u4E86" + loverData.count + "\u604B\u4EBA");
                textview1.setText("\u53BB\u770B\u770B");
            } else {
                textview.setText("\u7231\u795E\u6709\u70B9\u7D2F\u4E86,\u8FC7\u4E00\u4F1A\u513F\u518D\u6765\u7948\u7977\u5427!");
                textview1.setText("\u786E\u5B9A");
            }
            textview1.setOnClickListener(new FinishOrDismissClickListener(this, loverData));
            // Width is the full screen width in pixels and height is MATCH_PARENT; gravity 17 is
            // Gravity.CENTER.
            activity.dialog.setContentView(view, new RelativeLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, -1));
            activity.dialog.getWindow().setGravity(17);
        }
        if (!activity.dialog.isShowing()) {
            activity.dialog.show();
        }
        // The dismiss listener is set on every success, not only when the dialog is built,
        // replacing any earlier one.
        activity.dialog.setOnDismissListener(new DialogDismissClearListener(this));
    }

    @Override
    protected void onFailure(int i, String s) {
        super.onFailure(i, s);
        CommonUtils.showShortToast(activity, s);
    }
}
