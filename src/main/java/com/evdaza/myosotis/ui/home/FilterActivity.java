/*
 * Lets the user edit a search filter (an age range, a sex option and a list of extra options) and
 * hands it back to the caller as the activity result. initData takes the Filter from the "filter"
 * extra, or builds a default from the boolean "type" extra, and binds the range bar and both grids
 * to it. The click, grid and range-bar callbacks all change that one shared Filter in place.
 * Confirm returns it in a new Intent, back closes without a result, and reset swaps in a fresh
 * default Filter.
 */
package com.evdaza.myosotis.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.model.Filter;
import com.evdaza.myosotis.model.Other;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.MGridView;
import com.evdaza.myosotis.widget.rangebar.OnRangeBarChangeListener;
import com.evdaza.myosotis.widget.rangebar.RangeBar;

@SuppressLint("ViewHolder")
public class FilterActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener ,OnRangeBarChangeListener{

    private BaseListAdapter<String> sexAdapter;
    private BaseListAdapter<Other> otherAdapter;
    private MGridView sexGridView;
    private MGridView otherGridView;
    private RangeBar rangeBar;
    private TextView ageView;

    /**
     * Labels for the sex grid; a tap stores its grid position in filter.sex, so the order of this
     * array is the stored code.
     */
    String[] sexOptions = {"不限", "男", "女"};

    /**
     * Shared state for every callback; a reset replaces the object, so nothing may keep an older
     * reference to it.
     */
    Filter filter;

    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_filter);
        Intent intent = getIntent();
        if (intent != null) {
            filter = (Filter) intent.getSerializableExtra("filter");
        }

        // Without a usable extra, defaults come from the Filter constructor, chosen by the same
        // "type" flag that later switches single or multi choice.
        if (filter == null)
            filter=new Filter(getIntent().getBooleanExtra("type", false));

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ageView = (TextView) findViewById(R.id.age_view);
        rangeBar = (RangeBar) findViewById(R.id.rangebar);

        // The pins and the label are set from the filter before the listener is attached, so this
        // first setup does not call onRangeBarChanged.
        rangeBar.setRangeIndices(filter.leftAge, filter.rightAge);
        ageView.setText(filter.leftAge + "~" + filter.rightAge + "岁");
        rangeBar.setOnRangeBarChangeListener(this);

        sexAdapter = new FilterAdapter(this, this);
        otherAdapter = new FilterAdapter2(this, this);

        sexGridView = (MGridView) findViewById(R.id.sex_gridview);
        sexGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        sexGridView.setOnItemClickListener(this);
        sexGridView.setAdapter(sexAdapter);

        otherGridView = (MGridView) findViewById(R.id.other_gridview);
        otherGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        otherGridView.setOnItemClickListener(this);
        otherGridView.setAdapter(otherAdapter);
        // The adapter gets filter.mOthers, so changes to each item's choose field happen on the
        // filter's own objects.
        otherAdapter.appendItems(filter.mOthers);

        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        findViewById(R.id.resetting).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing without setResult leaves the caller with Android's default cancelled
            // result, so any edits are dropped.
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_right_view:
            case R.id.confirm:
                Intent data = new Intent();
                data.putExtra("filter", filter);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.resetting:
                // A new Filter is built rather than the old one cleared, so a confirm after this
                // returns only defaults.
                filter = new Filter(getIntent().getBooleanExtra("type", false));
                rangeBar.setRangeIndices(filter.leftAge, filter.rightAge);
                ageView.setText(filter.leftAge + "~" + filter.rightAge + "岁");
                sexAdapter.notifyChanged();
                // Clearing first stops the default options from being added after the old ones.
                otherAdapter.clearItems();
                otherAdapter.appendItems(filter.mOthers);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.sex_gridview:
                filter.sex = position;
                sexAdapter.notifyChanged();
                break;
            case R.id.other_gridview:
                Other o = otherAdapter.getItem(position);
                // With "type" set only a single item can be chosen
                boolean radioShip = getIntent().getBooleanExtra("type", false);
                if (radioShip) {
                    // Single-choice mode: all items are cleared and then the tapped one is set,
                    // e.g. tapping index 2 gives choose values 0,0,1,0.
                    for (int i = 0; i < otherAdapter.getItems().size(); i++) {
                        otherAdapter.getItems().get(i).choose = 0;
                    }
                    otherAdapter.getItems().get(position).choose = 1;
                    otherAdapter.notifyChanged();
                } else {
                    // In multi-choice mode item 0 works as a catch-all: choosing it clears every
                    // other item, and tapping it again while chosen changes nothing.
                    if (position == 0 && o.choose == 0) {
                        for (int i = 0; i < otherAdapter.getItems().size(); i++) {
                            otherAdapter.getItems().get(i).choose = 0;
                        }
                        otherAdapter.getItems().get(0).choose = 1;
                    } else if (position != 0) {
                        otherAdapter.getItems().get(0).choose = 0;
                        otherAdapter.getItems().get(position).choose = o.choose == 0 ? 1 : 0;
                        int temp = 0;
                        for (int i = 0; i < otherAdapter.getItems().size(); i++) {
                            temp += otherAdapter.getItems().get(i).choose;
                        }
                        // If the toggle left nothing chosen, item 0 is turned back on, so at least
                        // one item always stays chosen.
                        if (temp == 0) {
                            otherAdapter.getItems().get(0).choose = 1;
                        }
                    }
                    otherAdapter.notifyChanged();
                }
                break;
        }
    }

    @Override
    public void onRangeBarChanged(RangeBar rangeBar, int leftPinIndex,
                                  int rightPinIndex) {
        // Pins are clamped to 0..60 before they are stored, e.g. indices -2 and 65 become the
        // filter 0~60.
        if (leftPinIndex < 0) {
            leftPinIndex = 0;
        }
        if (rightPinIndex > 60) {
            rightPinIndex = 60;
        }
        ageView.setText(leftPinIndex + "~" + rightPinIndex + "岁");
        filter.leftAge = leftPinIndex;
        filter.rightAge = rightPinIndex;
    }
}
