/*
 * Provides a WebView for a discovery page. It enables JavaScript, attaches a fixed set of request
 * headers to every page loaded through loadUrl(String), and exposes native actions to page scripts
 * under the name nativeClient. Those actions open an app detail screen, Google Play, the system
 * browser or an app market, answer whether an app or Google Play is present, and show toasts.
 */
package com.eg.fuzedmod.recommendpage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.recommendpage.AppDetailActivity;
import com.eg.fuzedmod.recommendpage.helper.InstallApkHelper;
import com.eg.fuzedmod.utils.GooglePlayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DiscoveryWebView extends WebView {

    /**
     * Built once in init, so values such as the language and Google Play availability reflect the
     * moment the view was constructed.
     */
    private Map<String, String> headers;

    public DiscoveryWebView(Context context) {
        super(context);
        init();
    }

    public DiscoveryWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscoveryWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors route through here, so every instance gets the same headers,
     * JavaScript settings and bridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        headers = new HashMap<>();
        headers.put("CZFrom", "Octopus");
        headers.put("CZVersionCode", "321");
        headers.put("CZVersionName", "3.2.1");
        headers.put("CZFlavor", "official_site");
        headers.put("CZBuildType", "release");
        headers.put("CZLang", Locale.getDefault().getLanguage().toLowerCase());
        headers.put("CZGooglePlayAvailable", "" + GooglePlayUtils.isGooglePlayAvailable(XApp.getContext()));

        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(getContext()), "nativeClient");

        setWebChromeClient(new WebChromeClient());
    }

    /**
     * Forces the custom headers onto every single-argument load; callers using the two-argument
     * overload bypass them.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url, headers);
    }

    /**
     * Methods marked with JavascriptInterface are callable from page script through the
     * nativeClient object; the rest are not exposed.
     */
    class JsInterface {

        Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        /**
         * Ignored for null or empty names; otherwise starts AppDetailActivity with the package
         * name under the "APP::INFO:PKG" extra.
         */
        @JavascriptInterface
        public void appDetail(String packagename) {
            if (!TextUtils.isEmpty(packagename)) {
                Intent intent = new Intent(context, AppDetailActivity.class);
                intent.putExtra("APP::INFO:PKG", packagename);
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void jumpGooglePlay(String packagename) {
            if (!TextUtils.isEmpty(packagename)) {
                GooglePlayUtils.openInGooglePlay(packagename);
            }
        }

        /**
         * Empty URLs are ignored, and any failure while parsing the URL or starting the activity
         * is swallowed.
         */
        @JavascriptInterface
        public void jumpBrowser(String url) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    List<ResolveInfo> activities = context.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    // When a handler resolves, the first match is made the explicit target. With
                    // no match the intent stays implicit, and the startActivity failure is caught
                    // below.
                    ResolveInfo info = null;
                    if (activities != null && !activities.isEmpty()) {
                        info = activities.get(0);
                        if (info.activityInfo != null) {
                            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        }
                    }

                    context.startActivity(intent);
                } catch (Exception e) {

                }
            }
        }

        @JavascriptInterface
        public void callAppMarket(String packagename) {
            if (!TextUtils.isEmpty(packagename)) {
                try {
                    String url = "market://details?id=" + packagename;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {

                }
            }
        }

        /**
         * The empty check short-circuits before the helper, so empty names return false without
         * the helper's error log.
         */
        @JavascriptInterface
        public boolean isAppInstall(String packagename) {
            return !TextUtils.isEmpty(packagename)
                    && InstallApkHelper.getInstance().isInstalled(packagename);
        }

        @JavascriptInterface
        public boolean isGooglePlayAvailable() {
            return GooglePlayUtils.isGooglePlayAvailable(XApp.getContext());
        }

        @JavascriptInterface
        public void showToast(final String msg) {
            // JavaScript calls arrive on a background thread, so the toast is posted to the UI thread
            post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
