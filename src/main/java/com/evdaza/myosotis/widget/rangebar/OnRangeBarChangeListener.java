package com.evdaza.myosotis.widget.rangebar;

/**
 * Called when a pin of a RangeBar moves to another tick.
 */
public interface OnRangeBarChangeListener {
	void onRangeBarChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex);
}
