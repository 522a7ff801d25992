/*
 * Feeds ListItem rows to a ListView, returning each item's own cached view. convertView is ignored
 * because each ListItem keeps one view for its whole lifetime.
 */
package com.jalnonor.lagfix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * ListView Adapter for ListItem class
 *
 */
public final class ListItemAdapter extends ArrayAdapter<ListItem> {

	/**
	 * ArrayAdapter is given this same list, so add and clear through the adapter change what
	 * getView reads.
	 */
	private ArrayList<ListItem> items;
	
	public ListItemAdapter(Context context, ArrayList<ListItem> items) {
		super(context, R.layout.listitem, items);
		this.items = items;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return this.items.get(position).getView();
	}	
}
