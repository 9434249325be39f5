/*
 * Date-set callback that copies the picked year, month and day into the owner fragment's shared
 * calendar, pulls a future date back to today's date, and then asks the owner to apply the
 * birthday.
 */
package com.evdaza.myosotis.ui.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class BirthdayPickListener implements DatePickerDialog.OnDateSetListener {
    final PerfectDataFragment owner;
    BirthdayPickListener(PerfectDataFragment owner){
        this.owner = owner;
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        owner.calendar.set(Calendar.YEAR, year);
        // The picker delivers a zero-based month and Calendar.MONTH uses the same base, so the
        // value is stored unchanged.
        owner.calendar.set(Calendar.MONTH, month);
        owner.calendar.set(Calendar.DATE, day);
        Calendar now = Calendar.getInstance();
        // A birthday in the future is clamped to today
        if(owner.calendar.getTimeInMillis() > now.getTimeInMillis()) {
            owner.calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
            owner.calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
            owner.calendar.set(Calendar.DATE, now.get(Calendar.DAY_OF_MONTH));
        }
        // Runs after the clamp, so the owner reads the adjusted date.
        owner.applyBirthday();
    }
}
