/*
 * One animation step: while the switch's animating flag is set, advances the animation and
 * requests the next frame with itself, so the chain ends once the flag clears.
 */
package com.evdaza.myosotis.widget;

final class SwitchDelayedRunnable implements Runnable 
{

	final SwitchButton switchButton;
	
	SwitchDelayedRunnable(SwitchButton switchButton)
	{
		super();
		this.switchButton=switchButton;
	}
	
    @Override
    public void run() 
    {
        // Keeps stepping the animation until the button stops animating
        if(switchButton.animating)
        {
        	switchButton.doAnimation();
            AnimationScheduler.requestAnimationFrame(this);
        }
    }
}
