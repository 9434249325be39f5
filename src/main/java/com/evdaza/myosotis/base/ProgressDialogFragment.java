/*
 * Non-cancelable progress dialog used by BaseActivity.showProgress. The message is stored in the
 * arguments bundle, so onCreateDialog can read it again when the fragment is recreated.
 */
package com.evdaza.myosotis.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // getArguments is only filled when the fragment is built through newInstance.
        dialog.setMessage(getArguments().getString("message"));
        dialog.setCancelable(false);
        return dialog;
    }
}
