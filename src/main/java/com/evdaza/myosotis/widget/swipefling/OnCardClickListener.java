package com.evdaza.myosotis.widget.swipefling;

import com.evdaza.myosotis.model.FindList;

/**
 * Tap on the top card of a SwipeFlingAdapterView, with the user shown on it.
 */
public interface OnCardClickListener {
	void onItemClicked(int position, FindList.FindListItem item);
}
