/*
 * Profile step fragment where the user picks a sex with two radio buttons and one filter from a
 * grid. The sex starts from the "sex" argument (default 1), is checked into the radio group once
 * the activity exists, and is then kept in step by onCheckedChanged. Grid taps store the position
 * in selectedIndex and refresh the adapter. The next-step button hands control to the hosting
 * PerfectDataActivity, which can read getSex and getSelectedValue.
 */
package com.evdaza.myosotis.ui.login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.MGridView;

public class PerfectDataFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG=PerfectDataFragment2.class.getSimpleName();
    private int sex = 1;
    private View rootView;
    private BaseListAdapter<String> adapter;
    /**
     * Package-visible so FilterAdapter can compare each position against it; starts at the first
     * filter.
     */
    int selectedIndex = 0;
    private RadioGroup sexGroup;
    private MGridView gridView;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if(args != null) {
            sex = args.getInt("sex", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView=LayoutInflater.from(getActivity()).inflate(R.layout.layout_perfect_data,null,false);
        sexGroup = (RadioGroup) rootView.findViewById(R.id.register_sex_radiogroup);
        gridView = (MGridView) rootView.findViewById(R.id.mgridview);
        // A fully transparent selector, so the highlight comes only from the item's selected state
        // set in FilterAdapter.
        gridView.setSelector(new ColorDrawable(0x00000000));
        gridView.setOnItemClickListener(this);
        sexGroup.setOnCheckedChangeListener(this);
        // Divider sized to half the screen width and one dp tall, centred vertically in its
        // FrameLayout parent; on a 1080-pixel-wide screen it is 540 pixels wide.
        rootView.findViewById(R.id.item_line).setLayoutParams(new FrameLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels / 2), (int) CommonUtils.dpToPx( 1.0F,  getActivity()), Gravity.CENTER_VERTICAL));
        rootView.findViewById(R.id.login_nextstep).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Only 2 checks the woman button; any other value, including the default 1, checks the man
        // button. The check fires onCheckedChanged, which maps sex back to 1 or 2.
        if(sex == 2) {
            RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.register_woman_radio);
            radioButton.setChecked(true);
        } else {
            RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.register_man_radio);
            radioButton.setChecked(true);
        }
        adapter = new FilterAdapter(this, getActivity());
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_nextstep:
                ((PerfectDataActivity)getActivity()).onConfirm();
                break;
            default:
                break;
        }
    }

    public int getSex() {
        return sex;
    }

    public int getSelectedValue() {
        // Falls back to 1 when the session holds no filter ids; otherwise returns the id at
        // selectedIndex, e.g. ids [5, 8] with selectedIndex 1 gives 8.
        return UserSession.getInstance().getFilterIds().size() > 0 ? UserSession.getInstance().getFilterIds().get(selectedIndex) : 1;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(i == R.id.register_man_radio) {
            sex = 1;
        } else {
            sex = 2;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.selectedIndex = position;
        adapter.notifyChanged();
    }
}
