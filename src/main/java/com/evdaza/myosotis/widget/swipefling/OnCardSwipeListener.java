package com.evdaza.myosotis.widget.swipefling;

/**
 * Events of a SwipeFlingAdapterView: the top card left the stack (first removeFirstObjectInAdapter,
 * then the side it left by), it is being dragged (progress -1 left .. 1 right), or the adapter
 * runs low.
 */
public interface OnCardSwipeListener {
	void removeFirstObjectInAdapter();

	void onLeftCardExit(Object dataObject);

	void onRightCardExit(Object dataObject);

	void onAdapterAboutToEmpty(int itemsInAdapter);

	void onScroll(float scrollProgressPercent);
}
