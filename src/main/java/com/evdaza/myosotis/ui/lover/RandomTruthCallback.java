/*
 * Shows a random truth prompt from the server in a dialog held on the activity. The dialog is
 * built only when the activity has none. Its send and refresh buttons get listeners that share the
 * prompt text view, and a dismiss listener clears the activity's reference again.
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
import com.evdaza.myosotis.model.Randompostsample;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class RandomTruthCallback extends ApiRequest<Randompostsample> {
    final LoverSpaceActivity activity;
    /**
     * Row position passed on to the send handler. SendTruthCallback2 removes the post at this
     * position when it is 0 or more.
     */
    final int position;

    RandomTruthCallback(LoverSpaceActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void onSuccess(Randompostsample result) {
        super.onSuccess(result);
        // The fetched message is written only when a new dialog is built. An existing dialog keeps
        // its current text and is only shown again.
        if (activity.dialog == null) {
            activity.dialog = new Dialog(activity, R.style.MyDialog);
            activity.dialog.setCancelable(true);
            activity.dialog.setCanceledOnTouchOutside(true);
            activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = View.inflate(activity, R.layout.layout_lover_truth_dialog, null);
            TextView contentView = (TextView) dialogView.findViewById(R.id.item_content);
            contentView.setText(result.data.message);
            View send = dialogView.findViewById(R.id.item_send);
            send.setOnClickListener(new SendTruthClickListener2(this, contentView));
            View update = dialogView.findViewById(R.id.item_update);
            update.setOnClickListener(new UpdateTruthClickListener(this, contentView));
            // The width is the full screen width in pixels and the height matches the parent.
            activity.dialog.setContentView(dialogView, new RelativeLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, RelativeLayout.LayoutParams.MATCH_PARENT));
            activity.dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // Set on every success, also for a reused dialog, so the dismiss listener refers to this
        // callback.
        activity.dialog.setOnDismissListener(new DialogDismissListener2(this));
        // Avoids calling show on a dialog that is already visible.
        if (!activity.dialog.isShowing()) {
            activity.dialog.show();
        }
    }

    @Override
    protected void onFailure(int code, String error) {
        super.onFailure(code, error);
        CommonUtils.showShortToast(activity, error);
    }
}
