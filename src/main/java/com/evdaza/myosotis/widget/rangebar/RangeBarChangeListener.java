package com.evdaza.myosotis.widget.rangebar;

/**
 * Same callback as OnRangeBarChangeListener.
 */
public interface RangeBarChangeListener extends OnRangeBarChangeListener {
}
