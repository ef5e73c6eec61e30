/*
 * Reads a view's layout direction straight from the platform View method.
 */
package com.syteria.android.support.v4.view;

import android.view.View;

class ViewCompatJellybeanMr1 {
	public static int getLayoutDirection(View view) {
		return view.getLayoutDirection();
	}
}
