package com.tencent.plugin.qappcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.plugin.qappcenter.js.AppCenterJs;
import com.tencent.tmassistantbase.util.GlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * App-centre screens (021_unnamed): each loads its page into the WebView under the
 * app centre's title bar; the title bar's search button and the page's script open the others.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCenterScreensJobsTest {

	private static <T extends AppCenterBaseActivity> ActivityController<T> open(Class<T> screen, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** The title bar's texts, in the order they stand: back, title, (loading), search. */
	private static String text(AppCenterBaseActivity activity, int index) {
		return ((TextView) ((ViewGroup) activity.findViewById(R.id.appcenter_title_bar)).getChildAt(index)).getText().toString();
	}

	private static View searchButton(AppCenterBaseActivity activity) {
		return ((ViewGroup) activity.findViewById(R.id.appcenter_title_bar)).getChildAt(3);
	}

	@Test
	public void mainScreenLoadsTheStoreAndItsSearchButtonOpensTheSearchScreen() {
		AppCenterMainActivity main = open(AppCenterMainActivity.class, null).get();
		assertEquals("< 动态", text(main, 0));
		assertEquals("应用宝", text(main, 1));
		assertEquals("http://appstore.example/store/index", main.webView.getUrl());
		assertEquals(View.VISIBLE, main.webView.getVisibility());

		searchButton(main).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(AppCenterSearchActivity.class.getName(), started.getComponent().getClassName());

		AppCenterSearchActivity search = Robolectric.buildActivity(AppCenterSearchActivity.class, started).setup().get();
		assertEquals("搜索", text(search, 1));
		assertEquals(View.VISIBLE, searchButton(search).getVisibility());
		assertEquals("http://appstore.example/store/search", search.webView.getUrl());
		// the search page has no page behind it: back leaves the screen
		search.onBackPressed();
		assertTrue(search.isFinishing());
	}

	@Test
	public void pageScriptOpensTheBrowserScreenAtItsAddress() throws Exception {
		AppCenterMainActivity main = open(AppCenterMainActivity.class, null).get();
		AppCenterJs js = null;
		for (Object i : main.interfaces) {
			if (i instanceof AppCenterJs) {
				js = (AppCenterJs) i;
			}
		}
		js.openAppCenterBrowser("{\"url\":\"http://appstore.example/app/42\"}");
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(AppCenterBrowserActivity.class.getName(), started.getComponent().getClassName());

		AppCenterBrowserActivity browser = Robolectric.buildActivity(AppCenterBrowserActivity.class, started).setup().get();
		assertEquals("< 返回", text(browser, 0));
		assertEquals("http://appstore.example/app/42", browser.webView.getUrl());
		// the title bar's back button closes it
		((ViewGroup) browser.findViewById(R.id.appcenter_title_bar)).getChildAt(0).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void detailScreenAddsTheAppParamsToItsAddress() {
		Bundle extras = new Bundle();
		extras.putString("APP_PARAMS", "&appid=42");
		AppCenterAppDetailActivity detail = open(AppCenterAppDetailActivity.class, extras).get();
		assertEquals("应用详情", text(detail, 1));
		assertEquals(View.GONE, searchButton(detail).getVisibility());
		assertEquals("http://appstore.example/store/detail?foo=foo&appid=42", detail.webView.getUrl());
	}

	@Test
	public void mainScreenStaysOnBackAndTheFirstPageShowsAgainAfterALink() {
		AppCenterMainActivity main = open(AppCenterMainActivity.class, null).get();
		// the platform browser keeps the history of the pages it shows; under Robolectric no page
		// loads, so each page the screen opens is put in its history as shown
		org.robolectric.shadows.ShadowWebView browser = shadowOf((android.webkit.WebView) ((ViewGroup) main.webView).getChildAt(0));
		browser.pushEntryToHistory("http://appstore.example/store/index");
		main.onBackPressed();
		assertFalse(main.isFinishing());

		// a link on the store page opens in the same page; back returns to the store
		main.webView.getWebViewClient().shouldOverrideUrlLoading(main.webView, "http://appstore.example/store/rank");
		assertEquals("http://appstore.example/store/rank", browser.getLastLoadedUrl());
		browser.pushEntryToHistory("http://appstore.example/store/rank");
		assertEquals("http://appstore.example/store/rank", main.webView.getUrl());
		main.onBackPressed();
		assertEquals("http://appstore.example/store/index", main.webView.getUrl());
		assertFalse(main.isFinishing());
	}

	@Test
	public void offlineScreenShowsItsNoticeUntilTheNetworkComesBack() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// the SDK keeps the first context it is given; a test's application is new each time
		GlobalUtil.getInstance().setContext(RuntimeEnvironment.getApplication());
		AppCenterMainActivity main = open(AppCenterMainActivity.class, null).get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.offline_text_view).getVisibility());
		assertEquals(View.GONE, main.webView.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(mobile);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, main.findViewById(R.id.offline_text_view).getVisibility());
		assertEquals(View.VISIBLE, main.webView.getVisibility());
	}

	@Test
	public void pageScriptSetsTheTitleAndSendsAnAppDetailToTheBrowserWithoutTheStoreApp() throws Exception {
		AppCenterMainActivity main = open(AppCenterMainActivity.class, null).get();
		AppCenterJs js = (AppCenterJs) main.interfaces.get(1);
		js.setTitleBarText("{\"back\":\"应用宝\",\"title\":\"排行\"}");
		ShadowLooper.idleMainLooper();
		assertEquals("< 应用宝", text(main, 0));
		assertEquals("排行", text(main, 1));

		js.jumpToYYBAppDetail("{\"appId\":\"42\",\"url\":\"http://dl.example/42.apk\",\"jumpUrl\":\"http://appstore.example/detail/42\"}");
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(AppCenterBrowserActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://appstore.example/detail/42", started.getStringExtra("url"));
	}
}
