/*
 * Turns a pick in a list dialog into a report call: the clicked item index becomes the second
 * argument of reportContent, while the stored choice passes through unchanged.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

class ChoiceDialogListener implements android.content.DialogInterface.OnClickListener {
    final LoverSpaceActivity activity;
    final int choice;

    ChoiceDialogListener(LoverSpaceActivity loverspaceactivity, int i) {
        activity = loverspaceactivity;
        choice = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Indexes 0, 1 and 2 map to 1, 2 and 3; any other index, such as a negative button code,
        // does nothing.
        switch (i) {
            case 0:
                activity.reportContent(choice, 1, 4);
                break;
            case 1:
                activity.reportContent(choice, 2, 4);
                break;
            case 2:
                activity.reportContent(choice, 3, 4);
                break;
            default:
                break;
        }
    }
}
