/*
 * Shows the static wish clause layout, with only the action bar back button wired to click
 * handling.
 */
package com.evdaza.myosotis.ui.wish;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;

public class WishClauseActivity extends BaseActivity {
	
	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.activity_wish_clause);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
	}

}
