/*
 * Callback that receives a GXTabsView and the index of the tab selected in it.
 */
package com.evdaza.myosotis.widget;

public interface OnTabSelectedListener {
	public void onTabSelected(GXTabsView tabsView, int selected);
}
