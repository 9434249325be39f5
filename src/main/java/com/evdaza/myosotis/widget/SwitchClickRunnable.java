/*
 * When run, performs a click on the switch, so the click can be posted.
 */
package com.evdaza.myosotis.widget;

final class SwitchClickRunnable implements Runnable 
{

	final SwitchButton switchButton;

	SwitchClickRunnable(SwitchButton switchButton)
	{
		super();
		this.switchButton=switchButton;
	}
	
    @Override
    public void run() 
    {
    	switchButton.performClick();
    }
}
