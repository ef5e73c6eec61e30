/*
 * Bridges the platform insets listener to OnApplyWindowInsetsListener. Each platform call wraps
 * the raw insets, passes them to the listener and unwraps what it returns. The listener must
 * return a WindowInsetsCompatApi21, or the cast throws.
 */
package com.syteria.android.support.v4.view;

import android.view.View;
import android.view.WindowInsets;

class ViewCompatApi21 {
	ViewCompatApi21() {
	}

	public static void setOnApplyWindowInsetsListener(View v, OnApplyWindowInsetsListener listener) {
		v.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
				return ((WindowInsetsCompatApi21) listener.onApplyWindowInsets(v, new WindowInsetsCompatApi21(insets))).unwrap();
			}
		});
	}
}
