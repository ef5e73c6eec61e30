/*
 * Reads a view's over-scroll mode directly from the platform View method.
 */
package com.syteria.android.support.v4.view;

import android.view.View;

class ViewCompatGingerbread {
	ViewCompatGingerbread() {
	}

	public static int getOverScrollMode(View v) {
		return v.getOverScrollMode();
	}
}
