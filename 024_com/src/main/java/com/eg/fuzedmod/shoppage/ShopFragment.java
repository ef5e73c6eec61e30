/*
 * Shows the shop home page in an embedded web view that is built once and kept when the fragment's
 * view is recreated. Navigation to the exact shop address stays in the view, and any other address
 * opens ShopDetailActivity. After each load without a main-frame error, the page is asked for its
 * shop version, which is saved. When KeymapFileUtils reports that version as new, it is marked
 * seen at once if the fragment is visible; otherwise a local ACTION_SHOW_SHOP_REDDOT broadcast is
 * sent.
 */
package com.eg.fuzedmod.shoppage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.czkeymap.utils.KeymapFileUtils;
import com.eg.fuzedmod.recommendpage.widget.DiscoveryWebView;

public class ShopFragment extends Fragment {
    private DiscoveryWebView webView;
    private View rootView;
    /**
     * Picks the test or the live shop address once per fragment instance, from the app's
     * environment flag.
     */
    private String shopUrl = XApp.getInstance().isTestEnvironment() ? "http://www.test.store.example/octopus/shop" :
            "http://www.store.example/octopus/shop";

    private boolean loadFailed;

    private TextView titleView;

    /**
     * Updated by setUserVisibleHint and read when the shop version arrives, to decide between
     * marking it seen and broadcasting.
     */
    private boolean visibleToUser = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the view and starts loading; later calls reuse the same view
        // along with its loaded page.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_shop, null);
            initWebView();
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before it is returned to be attached again.
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    private void initWebView() {
        titleView = (TextView) rootView.findViewById(R.id.text_title);

        webView = (DiscoveryWebView) rootView.findViewById(R.id.web_view);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only an exact string match stays here, so the same address with a query or a
                // trailing slash opens the detail screen instead.
                if (shopUrl.equals(url)) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    intent.putExtra(ShopDetailActivity.EXTRA_WEB_URL, url);
                    startActivity(intent);
                }

                // Returning true in both branches tells WebView that this code handled the URL
                // itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // loadFailed is reset in onPageStarted and set only by a main-frame error, so it
                // describes just the load that has finished.
                if (loadFailed) {
                    showError();
                } else {
                    hideError();
                    fetchShopVersion();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }
        });
        webView.loadUrl(shopUrl);
    }

    private void showError() {
        View errorLayout = rootView.findViewById(R.id.layout_error);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.findViewById(R.id.text_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the shop home address, whichever page failed.
                    webView.loadUrl(shopUrl);
                }
            });
        }
    }

    private void hideError() {
        View errorLayout = rootView.findViewById(R.id.layout_error);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void fetchShopVersion() {
        if (webView != null) {
            webView.evaluateJavascript("javascript:window.melsavio.getShopVersion()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    handleShopVersion(value);
                }

                // Empty or "null" results are ignored; any other value is saved as received,
                // including the quotes of a string result.
                public void handleShopVersion(String version) {
                    if (!TextUtils.isEmpty(version) && !"null".equals(version)) {
                        KeymapFileUtils.saveShopVersion(XApp.getInstance(), version);
                        if (KeymapFileUtils.hasNewShopVersion(XApp.getInstance())) {
                            // While the shop page is visible, a new version counts as seen at
                            // once; otherwise the local broadcast is sent.
                            if (visibleToUser) {
                                KeymapFileUtils.markShopVersionSeen(XApp.getInstance());
                            } else {
                                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(XApp.getInstance());
                                localBroadcastManager.sendBroadcast(new Intent("ACTION_SHOW_SHOP_REDDOT"));
                            }
                        }
                    }
                }
            });
        }
    }
}
