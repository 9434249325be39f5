package com.evdaza.myosotis.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.k;

public class ProgressDialogFragment extends k {

    /**
     * Shown by BaseActivity.showProgress under the tag "progress".
     */
    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        frag.g(args);
        return frag;
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(i());
        dialog.setMessage(h().getString("message"));
        // The user cannot cancel it; it stays until hideProgress removes it.
        dialog.setCancelable(false);
        return dialog;
    }
}
