/*
 * Injects script into the current page that collects its meta tags and posts them back as a
 * jsbridge request. When that request returns without an opt-out meta tag, the plugin passes the
 * web view and its URL to MttApi.a_3. An event 2 stores its URL in lastPageUrl, and a later event
 * 1 for that same URL is skipped.
 */
package com.tencent.mobileqq.mtt;

import android.app.Activity;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.webviewplugin.JsBridgeListener;
import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.mtt.spcialcall.sdk.MttApi;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;
import java.util.regex.Pattern;

public class BrowserAdPlugin extends WebViewPlugin{
	/**
	 * These two names form the path of the jsbridge URL the injected script loads, and
	 * handleJsRequest checks both to recognise the reply.
	 */
	static final String JS_INTERFACE_NAME = "HtmlViewer";
	static final String JS_METHOD_NAME = "showHTML";
	/**
	 * Matches tags such as <meta name="mqq-bottom-ad" content="no"/> in any case and spacing, but
	 * only with name before content.
	 */
	static final Pattern BOTTOM_AD_PATTERN = Pattern.compile("<\\s*meta\\s+name\\s*=\\s*\"mqq-bottom-ad\"\\s+content\\s*=\\s*\"no\"\\s*/?>", Pattern.CASE_INSENSITIVE);
	protected QQBrowserActivity browserActivity;
	protected String lastPageUrl;
	@Override
	protected void onCreate() {
		super.onCreate();
		Activity activity = mRuntime.getActivity();
		if(activity instanceof QQBrowserActivity){
			browserActivity = (QQBrowserActivity)activity;
		}
	}
	@Override
	protected void onDestroy() {
		browserActivity = null;
		super.onDestroy();
	}
	
	protected boolean handleEvent(String url, int eventId, Map argMap) {
		if(eventId == 1){
			// Event 1 is ignored when browserActivity is null, i.e. for a host of another type or
			// after onDestroy.
			if(browserActivity != null && browserActivity.isInjectRecommend()){
				String pageUrl = browserActivity.getCurrentUrl();
				// Only the URL the activity currently shows is handled.
				if(url.equals(pageUrl) && (lastPageUrl == null || !lastPageUrl.equals(url))){
					// collects the page's meta tags and sends them back through the js bridge
					String jsCode = "setTimeout(function(){" +
							"var str='-';" +
							"var k=document.getElementsByTagName(\"meta\");" +
							"for(var ki=0,kl=k.length;ki<kl;++ki)str+=k[ki].outerHTML;" +
							"var i=document.createElement('iframe');" +
							"i.style.cssText='display:none;';" +
							"i.src='jsbridge://"+JS_INTERFACE_NAME+"/"+JS_METHOD_NAME+"/0/'+encodeURIComponent(str);" +
							"document.body.appendChild(i);},0);";
					callJs(jsCode);
				}
			}
		}else if(eventId == 2){
			lastPageUrl = url;
		}
		return false;
	}
	protected boolean handleJsRequest(JsBridgeListener jsBridgeListener, String url, String pkgName, String methodName, String... args) {
		if(browserActivity != null && JS_INTERFACE_NAME.equals(pkgName) && JS_METHOD_NAME.equals(methodName)){
			// The script sends the collected meta markup, prefixed with '-', as the first
			// argument.
			final String html = args[0];
            if (html != null && !BOTTOM_AD_PATTERN.matcher(html).find()) {
                final WebView view = mRuntime.getWebView();
                if (view != null) {
                    MttApi.a_3(view, view.getUrl());
                }
            }
			// Returns true for this interface and method even when nothing is shown.
			return true;
		}
		return false;
	}
}
