/*
 * Callback that receives an AnimTabsView1 and the index of the tab selected in it.
 */
package com.evdaza.myosotis.widget;

public interface OnAnimTabSelectedListener 
{
	public void onAnimTabSelected(AnimTabsView1 tabsView, int selected);
}
