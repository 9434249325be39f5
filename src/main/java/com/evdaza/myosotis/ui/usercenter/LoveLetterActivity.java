/*
 * Shows received and sent love letters as two tabs over a ViewPager backed by
 * LoveLetterPagerAdapter. The tabs and pages follow each other both ways: a swipe selects the tab,
 * a tab tap sets the page, and both paths update the bird icon. The "count" extra is read at
 * start, and finish returns currentCount with RESULT_OK.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.widget.AnimTabsView1;
import com.evdaza.myosotis.widget.OnAnimTabSelectedListener;

public class LoveLetterActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener,OnAnimTabSelectedListener {

    private ViewPager viewPager;
    private AnimTabsView1 tabsView;
    private ImageView tabIcon;
    /**
     * Holds the "count" extra (default 0) so it can be handed back in finish.
     */
    private int currentCount = 0;

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (null != intent) {
            currentCount = intent.getIntExtra("count",0);
        }
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        tabIcon =  (ImageView)findViewById(R.id.tabs_item);
        tabsView = (AnimTabsView1) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Tab indexes are used directly as page indexes, so tab 0 pairs with page 0 and tab 1 with
        // page 1.
        tabsView.addTab("收到的情书");
        tabsView.addTab("我发的情书");
        viewPager.setAdapter(new LoveLetterPagerAdapter(this, getSupportFragmentManager(), this));
        viewPager.setOnPageChangeListener(this);
        tabsView.setOnTabsItemClickListener(this);
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabsView.setCurrentItem(position);
        updateTabIcon(position);

    }

    @Override
    public void onAnimTabSelected(AnimTabsView1 tabs, int currentTabIndex) {
        // The page is changed only once the adapter has pages.
        if (viewPager != null && viewPager.getAdapter().getCount() != 0) {
            viewPager.setCurrentItem(currentTabIndex);
            updateTabIcon(currentTabIndex);
        }
    }

    private void updateTabIcon(int position){
        if(null != tabsView){
            // Page 0 shows lover_leftbird, and any other page shows lover_right.
            if(position == 0){
                tabIcon.setImageResource(R.drawable.lover_leftbird);
            }else{
                tabIcon.setImageResource(R.drawable.lover_right);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Because finish is overridden, the back button and any other close path all return the
        // count with RESULT_OK.
        Intent it = new Intent();
        it.putExtra("count",currentCount);
        setResult(RESULT_OK,it);
        super.finish();
    }
}
