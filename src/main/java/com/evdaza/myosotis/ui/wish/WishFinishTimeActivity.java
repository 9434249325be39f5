/*
 * Lets the user choose how many days a wish runs, using a range bar, and returns that choice. The
 * starting right index comes from the "dayCount" extra. The day label and the end date both use
 * the index plus one, and the end date is today plus that many days. Confirming returns the raw
 * right index, not the displayed count.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.widget.rangebar.RangeBar;
import com.evdaza.myosotis.widget.rangebar.RangeBarChangeListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WishFinishTimeActivity extends BaseActivity implements View.OnClickListener, RangeBarChangeListener {
    private RangeBar rangeBar;
    private TextView dayText;
    private TextView endDateText;

    /**每天的毫秒数**/
    public static long DAY_MILLIS = 24 * 60 * 60 * 1000;
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // With no intent or no extra, the bar starts at index 0, which is shown as 1 day.
        int dayCount = 0;
        if (intent != null)
            dayCount = intent.getIntExtra("dayCount", 0);
        setContentView(R.layout.activity_wish_finish_time);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        dayText = (TextView) findViewById(R.id.item_day);
        endDateText = (TextView) findViewById(R.id.item_end_tiem);
        rangeBar = (RangeBar) findViewById(R.id.rangebar);
        // The left pin is set to 0, and only the right index is read in this class.
        rangeBar.setRangeIndices(0, dayCount);
        rangeBar.setOnRangeBarChangeListener(this);
        dayText.setText(String.valueOf(rangeBar.getRightIndex() + 1));
        endDateText.setText("结束日期:" + formatDateAfterDays(rangeBar.getRightIndex() + 1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_right_view:
                Intent intent = new Intent();
                // The index is returned, so a screen showing 5 days returns 4. That is the same
                // value that, passed back in as "dayCount", reopens the bar at the same spot.
                intent.putExtra("dayCount", rangeBar.getRightIndex());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onRangeBarChanged(RangeBar rangeBar, int leftPinIndex,
                                  int rightPinIndex) {
        // Keeps the label and end date in step with the bar, using the same plus-one rule as
        // initData.
        dayText.setText(String.valueOf(rightPinIndex + 1));
        endDateText.setText("结束日期:" + formatDateAfterDays(rightPinIndex + 1));
    }

    public static String formatDateAfterDays(int days) {
        // days is widened to long because DAY_MILLIS is long, so the product does not overflow
        // int. For example, 3 days adds 259,200,000 ms.
        Date date = new Date(System.currentTimeMillis() + (days * DAY_MILLIS));
        // The date is formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
