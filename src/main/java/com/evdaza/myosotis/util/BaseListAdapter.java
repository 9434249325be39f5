/*
 * Keeps an in-memory list of items for an Android list view, together with paging state that
 * callers read and advance between loads: offset, page size, cursor string and page number. Each
 * mutating method changes the list and then, while notifyOnChange is set, calls
 * notifyDataSetChanged so the attached view redraws from getCount and getItem. reset restores only
 * the paging fields and leaves the items in place, so a full reload needs both reset and
 * clearItems.
 */
package com.evdaza.myosotis.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T>  extends BaseAdapter
{
	public Context context;
	protected List<T> items;
    /**
     * Paging state starts at offset 0, page size 20, cursor "0" and page 1, and reset() restores
     * exactly these values.
     */
    protected int offset = 0;
	protected int pageSize = 20;
	protected String pageCursor = "0";
	protected int pageNumber = 1;
	
	private boolean notifyOnChange = true;
	
	public BaseListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<T>();
	}
	
	public void reset() {
		offset = 0;
		pageSize = 20;
		pageNumber = 1;
		pageCursor = "0";
	}

	public void appendItems(List<T> items)
	{
		this.items.addAll(items);
		if (notifyOnChange) notifyDataSetChanged();
	}

	public void addItem(int location, T item)
	{
		this.items.add(location, item);
		if (notifyOnChange) notifyDataSetChanged();
	}
	
	public void clearItems() {
		this.items.clear();		
		if (notifyOnChange) notifyDataSetChanged();
	}	

	public void removeItem(int position)
	{
		this.items.remove(position);
		if (notifyOnChange) notifyDataSetChanged();
	}

	public void moveToBottom(int position)
	{
		// Removes the item and adds it again at the end: for [a, b, c] and position 0 the list
		// becomes [b, c, a].
		this.items.add(this.items.remove(position));
		if (notifyOnChange) notifyDataSetChanged();
	}
	
	public int getCount()
	{
		return items.size();
	}

	public T getItem(int position)
	{
		return items.get(position);
	}
	
	public List<T> getItems()
	{
		// Returns the adapter's own list rather than a copy, so changes made through it send no
		// change notification until notifyChanged is called.
		return items;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{		
		return null;
	}
	
	public void notifyChanged() {
		notifyDataSetChanged();
	}

	public int getOffset()
	{
		return offset;
	}
	
	public void setOffset(int offset)
	{
		this.offset=offset;
	}
	public int getPageSize()
	{
		return pageSize;
	}
	
	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
	
	public String getPageCursor()
	{
		return pageCursor;
	}
	
	public void setPageCursor(String pageCursor)
	{
		this.pageCursor = pageCursor;
	}
	
	public int getPageNumber()
	{
		return pageNumber;
	}
	
	public void setPageNumber(int pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	
	
}
