package com.evdaza.myosotis.widget;

import android.view.View;

/**
 * Supplies the view a GXListView shows while its adapter is empty.
 */
public interface EmptyViewCallback {
	View createEmptyView(GXListView listView);
}
