package com.tencent.open.appcommon.js;

/**
 * An object that the app centre's web pages call: it is added to the page's WebView under its
 * interface name (InterfaceRegisterUtils) and destroyed with the page.
 */
public abstract class BaseInterface {
	protected boolean destroyed;

	public abstract String getInterfaceName();

	/** Called once when the screen that holds the page is created. */
	public void doOnCreate() {
	}

	public void destroy() {
		destroyed = true;
	}
}
