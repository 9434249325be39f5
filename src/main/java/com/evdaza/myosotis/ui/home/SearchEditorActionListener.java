/*
 * Runs a user search with the edit box text on any editor action, hiding the keyboard first;
 * returning false leaves the event to default handling.
 */
package com.evdaza.myosotis.ui.home;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evdaza.myosotis.util.CommonUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchUserActivity activity;

    SearchEditorActionListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        CommonUtils.hideKeyboard(activity, activity.searchEdit);
        activity.search(activity.searchEdit.getText().toString());
        return false;
    }
}
