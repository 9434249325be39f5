/*
 * Holds the three text views of one account record row, plus the activity that owns the list.
 */
package com.evdaza.myosotis.ui.wish;

import android.widget.TextView;

class AccountRecordViewHolder {
    final AccountRecordActivity owner;
    TextView titleView;
    TextView dateView;
    TextView amountView;

    AccountRecordViewHolder(final AccountRecordActivity owner) {
        this.owner = owner;
    }
}
