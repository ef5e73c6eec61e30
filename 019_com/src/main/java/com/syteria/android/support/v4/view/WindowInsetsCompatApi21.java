/*
 * Wraps a platform WindowInsets so it can pass as a WindowInsetsCompat; unwrap returns the same
 * instance that was stored at construction.
 */
package com.syteria.android.support.v4.view;

import android.view.WindowInsets;

class WindowInsetsCompatApi21 extends WindowInsetsCompat {
	private final WindowInsets mSource;

	WindowInsetsCompatApi21(WindowInsets source) {
		this.mSource = source;
	}

	WindowInsets unwrap() {
		return this.mSource;
	}
}
