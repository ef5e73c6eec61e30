/*
 * A single-method, no-argument callback that a CustomUrlSpan stores for custom URL clicks.
 */
package com.syteria.view.feed;

public interface CustomUrlSpan$OnCustomUrlClickListener {
	void onCustomUrlClick();
}
