/*
 * Stands in for the extra controls of the app maker's browser core (not served by any registry):
 * what a page screen sets on the core's own engine when that engine runs. The stand-in browser has
 * no such engine, so WebView.getX5WebViewExtension answers null and these are never reached.
 */
package com.tencent.smtt.sdk;

public interface IX5WebViewExtension {
	void setScrollBarFadingEnabled(boolean enabled);

	/** Hooks of the screen into the engine's page loading. */
	void setWebViewClientExtension(Object extension);
}
