package com.evdaza.myosotis.widget.wheel;

/**
 * Called when the current item of a WheelView changes.
 */
public interface WheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
