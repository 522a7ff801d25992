/*
 * Builds and caches the row view for one list entry: it inflates a layout chosen by layoutType and
 * fills in the icon, title and summary. getView inflates once and stores the view before calling
 * the setters, and each setter updates its field and writes to that cached view. The constructor
 * always sets layoutType to 4 and enabled to false, so rows use the icon layout with the disabled
 * title colour. A ScreenDialogBuilder supplies the display density used to size the icon.
 */
package com.jalnonor.lagfix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Wrapper for ListView Item
 *
 */
public final class ListItem {
	private Context context;
	private View view;
	private Drawable icon;
	private String title;
	private String summary;
	private boolean enabled = true;
	private int layoutType = 0;
	private Object tag;
	private ScreenDialogBuilder helper;

	public ListItem(Context context, Drawable icon, String title, String summary) {
		this.context = context;
		this.icon = icon;
		this.title = title;
		this.summary = summary;
		this.enabled = false;
		layoutType = 4;
		// Only the helper's display metrics are read here, and only in setIcon.
		helper = new ScreenDialogBuilder(this.context);
	}

	public final View getView() {

		// Returning the cached view keeps each row's view the same across adapter calls and ends
		// the recursion started by the setters below.
		if (view != null) {
			return this.view;
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		
		switch (layoutType) {
		/* Separator */
		case 3:
			view = inflater.inflate(R.layout.listsep, null);
			break;
		/* Check Box */
		case 1:
			view = inflater.inflate(R.layout.listcheckbox, null);
			break;
		/* List Item with Icon */
		case 4:
			view = inflater.inflate(R.layout.listitem_icon, null);
			break;
		/* Normal List Item */
		default:
			view = inflater.inflate(R.layout.listitem, null);
			break;
		}

		// The view must be stored before the setters run. Each setter calls getView, which would
		// otherwise inflate again and recurse without end.
		this.view = view;

		/* Insert Item Icon */
		setIcon(this.icon);

		/* Insert Item Title */
		setTitle(this.title);

		/* Insert Item Description */
		setSummary(this.summary);

		return this.view;
	}
	
	final void setIcon(Drawable icon) {
		this.icon = icon;
		// Only layout 4 gets an icon, and a null icon leaves the ImageView as inflated.
		if (layoutType == 4 && this.icon != null && getView() != null) {
			ImageView iv = (ImageView) getView().findViewById(R.id.icon);
			TextView tvTitle = (TextView) getView().findViewById(R.id.title);
			iv.setImageDrawable(this.icon);

			// icon edge is 1.5 times the title text size, in dp
			int dps = (int) ((int) (tvTitle.getTextSize() / helper.metrics.density) * 1.5F);
			ViewGroup.LayoutParams params = iv.getLayoutParams();
			// Example at density 1.5 with a 27 px title: 27 / 1.5 truncates to 18 dp, times 1.5
			// gives 27 dp, and 27 * 1.5 = 40.5 truncates to a 40 px square icon.
			params.height = (int) (dps * helper.metrics.density);
			params.width = (int) (dps * helper.metrics.density);
			iv.setLayoutParams(params);
		}
	}
	
	final void setTitle(String title) {
		this.title = title;
		if (getView() != null) {
			TextView tv = (TextView) getView().findViewById(R.id.title);
			tv.setText(this.title);
			// Separators keep their layout's text colour, while other rows get the enabled or
			// disabled colour list.
			if (this.layoutType != 3) {// not a Separator
				if (this.enabled) {
					tv.setTextColor(context.getResources().getColorStateList(R.color.listitem_enabled_title_color));
				} else {
					tv.setTextColor(context.getResources().getColorStateList(R.color.listitem_disabled_title_color));
				}
			}
		}
	}

	final void setSummary(String summary) {
		this.summary = summary;
		if (getView() != null) {
			TextView tv = (TextView) getView().findViewById(R.id.content);
			// The null check lets a layout without a content TextView skip the summary.
			if (tv != null) {
				tv.setText(this.summary);
			}
		}
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}
	
	public final Object getTag() {
		return this.tag;
	}
}
