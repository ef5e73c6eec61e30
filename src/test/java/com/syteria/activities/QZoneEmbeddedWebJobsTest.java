package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A QZone page opened as JumpDetailUtil.toBrowser opens it: it loads, home goes back to it, and
 * opening it in the browser, with none installed, offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneEmbeddedWebJobsTest {
    private static QZoneEmbeddedWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneEmbeddedWebActivity.class)
                .putExtra("URL", url);
        return Robolectric.buildActivity(QZoneEmbeddedWebActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsAndHomeButtonReturnsToIt() {
        String url = "http://m.example/qzone";
        QZoneEmbeddedWebActivity page = open(url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.homeButton.isEnabled());

        String link = "http://m.example/qzone/feed";
        page.webView.loadUrl(link);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageFinished(page.webView, link);
        assertTrue(page.homeButton.isEnabled());
        page.homeButton.performClick();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void menuWithoutBrowserOffersRetry() {
        QZoneEmbeddedWebActivity page = open("http://m.example/qzone");
        page.menuButton.performClick();
        assertTrue(page.errorDialog.isShowing());
    }
}
