/*
 * When run, sets the switch to the checked state captured at construction, so the change can be
 * posted and applied later.
 */
package com.evdaza.myosotis.widget;

class SwitchCheckRunnable implements Runnable 
{
    final boolean checked;
	final SwitchButton switchButton;

	SwitchCheckRunnable(SwitchButton switchButton, boolean checked) 
	{
		this.switchButton=switchButton;
		this.checked=checked;
	}
	
    @Override
    public void run() 
    {
        switchButton.setChecked(checked);
    }
}
