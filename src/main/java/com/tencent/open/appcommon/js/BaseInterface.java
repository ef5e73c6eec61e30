package com.tencent.open.appcommon.js;

import com.tencent.biz.AuthorizeConfig;
import com.tencent.open.applist.util.Common;

/**
 * An object that the app centre's web pages call: it is added to the page's WebView under its
 * interface name (InterfaceRegisterUtils) and destroyed with the page.
 */
public abstract class BaseInterface {
	protected boolean destroyed;
	/** The page the interface is on (set when it is added, and on each page start). */
	protected String currentUrl;

	public abstract String getInterfaceName();

	/** Called once when the screen that holds the page is created. */
	public void doOnCreate() {
	}

	public void setCurrentUrl(String url) {
		currentUrl = url;
	}

	/**
	 * Whether the page may use the account and app calls: the app's own pages (its assets, or the
	 * folder its page updates unpack to), or a page whose host the authorize config lets use this
	 * interface. A page on no url, or after destroy, has none.
	 */
	public boolean hasRight() {
		if (destroyed || currentUrl == null) {
			return false;
		}
		if (currentUrl.startsWith("file:///android_asset/")
				|| currentUrl.startsWith("file:///" + Common.getSystemFolderPath() + "/")) {
			return true;
		}
		return !currentUrl.startsWith("file:") && AuthorizeConfig.getInstance().hasRight(currentUrl, getInterfaceName());
	}

	public void destroy() {
		destroyed = true;
	}
}
