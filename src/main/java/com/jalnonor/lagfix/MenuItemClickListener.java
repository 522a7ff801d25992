/*
 * Forwards each list item click to the activity's onMenuItemClicked, passing the clicked view and
 * dropping position and id.
 */
package com.jalnonor.lagfix;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final jalnonor activity;

	MenuItemClickListener(jalnonor activity){
			this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		activity.onMenuItemClicked(view);
	}
}
