/*
 * Stands in for the app maker's browser core SDK (not served by any registry): the core's page
 * callbacks that a chrome client answers. The stand-in browser shows no full-screen page views.
 */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
	/** Told when a page's full-screen view is closed. */
	interface CustomViewCallback {
		void onCustomViewHidden();
	}
}
