/*
 * Applies a date picked in the birthday dialog to the activity's calendar and pulls any future
 * date back to today's date. The activity then saves the birthday, and its birthday value is sent
 * to the user-update endpoint and recorded in the edited user data.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

import java.util.Calendar;

class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {
	BirthdayDateListener(final UpdateDataActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// 更新日期
		activity.calendar.set(Calendar.YEAR, year);
		// monthOfYear is zero-based, the same as Calendar.MONTH, so it is set unchanged; for
		// example, 0 is January.
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        Calendar current = Calendar.getInstance();

        // A date in the future is clamped to today
        if (activity.calendar.getTimeInMillis() > current.getTimeInMillis()) {
            activity.calendar.set(Calendar.YEAR, current.get(Calendar.YEAR));
            activity.calendar.set(Calendar.MONTH, current.get(Calendar.MONTH));
            activity.calendar.set(Calendar.DATE, current.get(Calendar.DATE));
        }

        // Runs after the clamp, so the activity saves the adjusted calendar and not a future date.
        activity.saveBirthday();

        ApiRequest<BaseBean> callback = new BirthdayCallback(this, activity);

        activity.modified = true;

        RequestParams params = new RequestParams();

        params.put("birthday", activity.birthday);
        activity.userData.user.setBirthday(activity.birthday);

        callback.request("/v1/users/update", params);
	}

	final UpdateDataActivity activity;
}
