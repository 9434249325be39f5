package com.evdaza.myosotis.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the row views of a GXListView fed by setDataSource.
 */
public interface ItemViewListener {
	View getItemView(GXListView listView, int position, View convertView, ViewGroup parent);
}
