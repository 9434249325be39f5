/*
 * Shows the friendship list by placing a FriendshipListFragment in the item frame layout, and
 * closes when the action bar back button is tapped.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.ui.usercenter.FriendshipListFragment;

public class FollowActivity extends BaseActivity implements View.OnClickListener {
    
    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        
        // The fragment is added without arguments and tagged with its simple class name.
        showFragment(this, FriendshipListFragment.class.getName(), null, FriendshipListFragment.class.getSimpleName(), R.id.item_framlayout);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_back:
            finish();
            break;
        }
    }
}
