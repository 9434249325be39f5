/*
 * Full-window loading view added by BaseActivity command 4. It inflates the progress layout and,
 * when the arguments carry a "message" string, shows it in the progress text view; otherwise the
 * layout's own text stays.
 */
package com.evdaza.myosotis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;

public class ProgressFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.progress, container, false);
        Bundle args = getArguments();
        if (args != null) {
            String message = args.getString("message");
            if (message != null) {
                TextView textView = (TextView) v.findViewById(R.id.progress_message);
                textView.setText(message);
            }
        }
        return v;
    }
}
