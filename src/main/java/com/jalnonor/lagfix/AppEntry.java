/*
 * Holds one matched system package found by the scan: its label, package name, icon, archive path
 * and file size in bytes.
 */
package com.jalnonor.lagfix;

import android.graphics.drawable.Drawable;

final class AppEntry {
	public String label;
	public String packageName;
	public Drawable icon;
	public String path;
	public long size;

    final SystemAppActivity activity;

    AppEntry(SystemAppActivity activity) {
        this.activity = activity;
    }
}
