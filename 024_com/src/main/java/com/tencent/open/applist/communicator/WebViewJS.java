/*
 * Carries a target WebView and the javascript: URL for one main-thread Handler message.
 */
package com.tencent.open.applist.communicator;

import android.webkit.WebView;

class WebViewJS{
	WebView webView;
	String jsUrl;
	final WebViewDownloadListener listener;


	WebViewJS(WebViewDownloadListener webviewdownloadlistener){
		listener=webviewdownloadlistener;
	}
	
}
