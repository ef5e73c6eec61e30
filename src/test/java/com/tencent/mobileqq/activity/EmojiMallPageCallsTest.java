package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mobileqq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The emoticon mall page calls its screen through jsbridge:// links, and the screen answers the page's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class EmojiMallPageCallsTest {
	private EmojiMallBaseActivity screen;
	private WebView web;
	private WebViewClient client;

	@Before
	public void openMallPage() {
		Intent intent = new Intent().putExtra("selfuin", "45000").putExtra("emojimall_src", 1)
				.putExtra("pageUrl", "http://mall.example/detail.html?id=7").putExtra("pageTitle", "Cats");
		screen = Robolectric.buildActivity(EmojiMallBaseActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		web = (WebView) screen.findViewById(R.id.emojimall_webview);
		client = shadowOf(web).getWebViewClient();
	}

	@Test
	public void aPackageQueryGoesToTheEmoticonServiceAndItsFailureReachesThePage() {
		assertTrue(client.shouldOverrideUrlLoading(web, "jsbridge://emoji/queryEmojiInfo?p=onInfo&p=12"));
		shadowOf(Looper.getMainLooper()).idle();
		String answer = shadowOf(web).getLastLoadedUrl();
		assertTrue(answer, answer.startsWith("javascript:onInfo('"));
		assertTrue(answer, answer.contains("\"result\":-1"));
	}

	@Test
	public void buyingGoesToThePaymentBridgeWhichAnswersUnpaid() {
		assertTrue(client.shouldOverrideUrlLoading(web, "jsbridge://emoji/buyEmoji?p=onPaid&p=1&p=2&p=3&p=4&p=5&p=6&p=7&p=8&p=9"));
		ShadowActivity.IntentForResult pay = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PayBridgeActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(1, pay.requestCode);

		Activity bridge = Robolectric.buildActivity(PayBridgeActivity.class, pay.intent).setup().get();
		shadowOf(screen).receiveResult(pay.intent, shadowOf(bridge).getResultCode(), shadowOf(bridge).getResultIntent());
		String answer = shadowOf(web).getLastLoadedUrl();
		assertTrue(answer, answer.startsWith("javascript:onPaid('"));
		assertTrue(answer, answer.contains("\"result\":-1"));
	}
}
