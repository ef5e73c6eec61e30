package com.tencent.open.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.applist.framework.api.InterfaceRegisterUtils;
import com.tencent.open.applist.util.JsCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app list's pages opened as the app opens them: an app's detail page (AppClient.openAppDetail)
 * in the embedded detail browser, and a page it links to (the page's goUrl) in the app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListWebJobsTest {
    private static final String DETAIL = "file:///android_asset/Page/system/detail.htm";

    private static QZoneEmbeddedDetailWebActivity openDetail() {
        AppClient.openAppDetail(RuntimeEnvironment.getApplication(), "100");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(QZoneEmbeddedDetailWebActivity.class, intent).setup().get();
    }

    private static JsCallBack bridge(WebView webView) {
        return (JsCallBack) shadowOf(webView).getJavascriptInterface(JsCallBack.JS_INSTANCE_NAME);
    }

    @Test
    public void appDetailLoadsInDetailBrowser() {
        QZoneEmbeddedDetailWebActivity page = openDetail();
        assertEquals(DETAIL, shadowOf(page.mWebView).getLastLoadedUrl());
        assertEquals(page.mWebView, ((FrameLayout) page.findViewById(com.tencent.mobileqq.R.id.qapp_center_browser_content)).getChildAt(0));
        assertEquals("from=-10&im_id=100", bridge(page.mWebView).getParams());
    }

    @Test
    public void linkFromPageOpensAppBrowser() {
        QZoneEmbeddedDetailWebActivity detail = openDetail();
        bridge(detail.mWebView).goUrl("sd://detail.htm?im_id=200");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        QZoneAppWebViewActivity page = Robolectric.buildActivity(QZoneAppWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DETAIL, shadowOf(page.webview).getLastLoadedUrl());
        assertEquals("im_id=200", bridge(page.webview).getParams());
        assertEquals(CommonDataAdapter.getInstance().getQUA3(), shadowOf(page.webview).getLastAdditionalHttpHeaders().get("Q-UA"));
    }

    @Test
    public void startingInstalledAppShowsLoadingDialog() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        QZoneEmbeddedDetailWebActivity detail = openDetail();
        bridge(detail.mWebView).startOpenApp("com.example.game", "sd://detail.htm", "100");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在启动...", ((TextView) dialog.findViewById(com.tencent.mobileqq.R.id.applist_load_text)).getText().toString());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void batchInstallCheckSplitsOnThePagesSeparator() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        QZoneEmbeddedDetailWebActivity detail = openDetail();
        assertEquals("1|0", bridge(detail.mWebView).appIsExistsBatch("com.example.game|com.example.none", "|"));
    }

    @Test
    public void pageOnForeignHostHasNoRight() {
        QZoneEmbeddedDetailWebActivity detail = openDetail();
        JsCallBack jsCallBack = bridge(detail.mWebView);
        assertTrue(jsCallBack.hasRight());
        InterfaceRegisterUtils.changeUrl(detail.mWebView, "http://other.example/page.htm");
        assertEquals("baby,you don't have permission", jsCallBack.getUin());
        jsCallBack.goUrl("sd://detail.htm");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
