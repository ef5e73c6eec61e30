/*
 * Base type for inset wrappers; it carries no state and has a package-private constructor.
 */
package com.syteria.android.support.v4.view;

public class WindowInsetsCompat {
	WindowInsetsCompat() {
	}
}
