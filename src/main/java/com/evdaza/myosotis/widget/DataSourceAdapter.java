/*
 * Adapts an ArrayList for a GXListView. Count, item and id come from the list, while each row view
 * comes from the GXListView's itemViewListener. That listener is read on every getView call, so
 * one set after the adapter was made is still used.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a GXListView's data source; rows come from the list's ItemViewListener.
 */
class DataSourceAdapter<T> extends BaseAdapter {

	final GXListView listView;
	final Context context;
	final int type;
	final ArrayList<T> entries;

	DataSourceAdapter(GXListView listView, Context context, int type, ArrayList<T> entries) {
		this.listView = listView;
		this.context = context;
		this.type = type;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (listView.itemViewListener == null) {
			// Without a listener each row is a blank View, and a recycled convertView is reused
			// when one is offered.
			return convertView != null ? convertView : new View(context);
		}
		return listView.itemViewListener.getItemView(listView, position, convertView, parent);
	}
}
