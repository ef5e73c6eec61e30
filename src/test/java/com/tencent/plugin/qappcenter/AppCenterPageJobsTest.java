package com.tencent.plugin.qappcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.tencent.open.appcommon.js.BaseInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The app centre's page and its script interfaces go to the platform browser that shows them. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterPageJobsTest {
	@Test
	public void storePageAndItsScriptInterfacesReachThePlatformBrowser() {
		AppCenterMainActivity main = Robolectric.buildActivity(AppCenterMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AppCenterMainActivity.class)).setup().get();
		android.webkit.WebView platform = null;
		for (int i = 0; i < ((ViewGroup) main.webView).getChildCount(); i++) {
			if (((ViewGroup) main.webView).getChildAt(i) instanceof android.webkit.WebView) {
				platform = (android.webkit.WebView) ((ViewGroup) main.webView).getChildAt(i);
			}
		}
		ShadowWebView shown = shadowOf(platform);
		assertEquals("http://appstore.example/store/index", shown.getLastLoadedUrl());
		for (BaseInterface i : main.interfaces) {
			assertSame(i, shown.getJavascriptInterface(i.getInterfaceName()));
		}
	}
}
