/*
 * Wraps a ListView and its ListItemAdapter so that callers can add, clear, fetch and refresh
 * ListItem rows through one object. The list starts empty and fills as items are added.
 */
package com.jalnonor.lagfix;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

public final class AppListController {
	private Context context;
	private ListView listView;

    private ListItemAdapter adapter;
	
	public AppListController(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;

        ArrayList<ListItem> items = new ArrayList<ListItem>();
		this.adapter = new ListItemAdapter(this.context, items);

		// The adapter is bound once here. Later add and clear calls change its backing list, and
		// refresh asks the ListView to redraw.
		this.listView.setAdapter(this.adapter);
	}

    public final ListItem getItem(int position) {
        return adapter.getItem(position);
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
    }

    public final void addItem(ListItem item) {
        adapter.add(item);
    }

    public final void clearItems() {
        adapter.clear();
    }
}
