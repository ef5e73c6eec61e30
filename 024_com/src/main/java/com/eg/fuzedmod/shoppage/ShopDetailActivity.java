/*
 * Shows one web page, passed in as an intent extra, in a WebView with a title bar, back and share
 * buttons, an error overlay with a refresh action, and a container for full-screen video. The
 * WebViewClient callbacks drive four flags. pageLoading and loadFailed follow the main-frame load,
 * while iconLoading and descLoading stay set until the page answers two JavaScript queries for
 * share data, which are sent after a successful load. updateShareButton and the share click
 * handler both read these flags, so sharing goes through only once the page has loaded without a
 * main-frame error and both answers have arrived.
 */
package com.eg.fuzedmod.shoppage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.utils.ShareHelper;
import com.eg.fuzedmod.utils.FullscreenHelper;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShopDetailActivity extends AppCompatActivity {
    /**
     * Intent extra key for the page address; an intent without a non-empty value closes the
     * activity at once.
     */
    public static final String EXTRA_WEB_URL = "ShopDetailActivity_EXTRA_WEB_URL";

    /**
     * Share icon used when the page returns no icon of its own.
     */
    public final static String DEFAULT_ICON_URL = "http://files.example/img/octopus_icon.png";
    private ImageView backButton;
    private ImageView shareButton;
    private ImageView closeButton;
    private TextView titleView;
    private WebView webView;
    private FrameLayout videoContainer;

    /**
     * Kept from onShowCustomView until onHideCustomView so WebView can be told the custom view was
     * dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private String webUrl;
    private boolean pageLoading = false;
    private boolean iconLoading = false;
    private boolean descLoading = false;
    private boolean loadFailed = false;
    private String shareIconUrl;
    private String shareDesc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(EXTRA_WEB_URL))) {
            // Returning before initViews leaves every view field null, which is why onBackPressed
            // checks webView for null.
            finish();
            return;
        }

        webUrl = intent.getStringExtra(EXTRA_WEB_URL);

        initViews();
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        setContentView(R.layout.activity_shop_detail);

        backButton = (ImageView) findViewById(R.id.image_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the WebView history and closes the activity only when no
                // history is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        shareButton = (ImageView) findViewById(R.id.image_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the flag check from updateShareButton, so a click is ignored until the
                // page and both share answers are ready.
                if (pageLoading || iconLoading || descLoading || loadFailed) {
                    return;
                }
                ShareHelper.share(ShopDetailActivity.this, webView.getTitle(), webView.getUrl(), shareIconUrl, shareDesc);

            }
        });

        titleView = (TextView) findViewById(R.id.text_title);

        webView = (WebView) findViewById(R.id.web_view);
        videoContainer = (FrameLayout) findViewById(R.id.full_video_container);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The page's video view replaces the WebView inside videoContainer while the
                // activity is full screen.
                FullscreenHelper.setFullscreen(ShopDetailActivity.this, true);
                webView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
                customViewCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                FullscreenHelper.setFullscreen(ShopDetailActivity.this, false);
                // WebView is told the custom view is gone before the container is emptied and the
                // WebView is shown again.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }

                webView.setVisibility(View.VISIBLE);
                videoContainer.removeAllViews();
                videoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is copied from the page on every finished load; share data is
                // requested only when no main-frame error was recorded, and otherwise the error
                // overlay is shown.
                titleView.setText(view.getTitle());
                pageLoading = false;

                if (!loadFailed) {
                    fetchShareInfo();
                    hideError();
                } else {
                    showError();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load clears the previous failure, so a refresh can succeed.
                pageLoading = true;
                loadFailed = false;

            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts or subframes are ignored; only a failed main
                // document marks the page as failed. This callback variant needs API 21.
                if (request.isForMainFrame()) {
                    pageLoading = false;
                    loadFailed = true;
                }
            }
        });
        webView.loadUrl(webUrl);

        updateShareButton();
    }

    private void showError() {
        View errorLayout = findViewById(R.id.layout_error);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            // The refresh reloads the original webUrl, not whichever page the user had navigated
            // to.
            errorLayout.findViewById(R.id.text_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl(webUrl);
                }
            });
        }
    }

    private void hideError() {
        View errorLayout = findViewById(R.id.layout_error);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void fetchShareInfo() {
        // Both flags are set before the queries go out, so sharing stays off until both callbacks
        // have run.
        iconLoading = true;
        descLoading = true;
        // evaluateJavascript hands back the result as JSON text: a missing value arrives as the
        // string "null", and a string arrives wrapped in double quotes.
        webView.evaluateJavascript("javascript:window.melsavio.getShareIcon()"
                , new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        setShareIcon(value);

                    }

                    public void setShareIcon(String shareIcon) {
                        if (TextUtils.isEmpty(shareIcon) || "null".equals(shareIcon)) {
                            shareIconUrl = DEFAULT_ICON_URL;
                        } else {
                            if (shareIcon.startsWith("\"")) {
                                // Drops the first and last characters, so a quoted result
                                // "/img/a.png" becomes /img/a.png; escape sequences inside are
                                // left as they are.
                                shareIconUrl = shareIcon.substring(1, shareIcon.length() - 1);
                            } else {
                                shareIconUrl = shareIcon;
                            }
                        }
                        iconLoading = false;
                        updateShareButton();
                    }
                });
        webView.evaluateJavascript("javascript:window.melsavio.getShareDesc()"
                , new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        setShareDesc(value);
                    }

                    public void setShareDesc(String shareDesc) {
                        if (TextUtils.isEmpty(shareDesc) || "null".equals(shareDesc)) {
                            ShopDetailActivity.this.shareDesc = "";
                        } else {
                            if (shareDesc.startsWith("\"")) {
                                ShopDetailActivity.this.shareDesc = decodeJsonString(shareDesc);
                            } else {
                                ShopDetailActivity.this.shareDesc = shareDesc;
                            }
                        }
                        descLoading = false;
                        updateShareButton();

                    }
                });

    }

    /**
     * Wraps the quoted text in brackets and parses it as a one-element JSON array, so a quoted
     * "a\nb" yields a, a newline, then b; if parsing fails it only strips the outer quotes,
     * without unescaping.
     */
    private static String decodeJsonString(String json) {
        try {
            return new JSONArray("[" + json + "]").getString(0);
        } catch (JSONException e) {
            return json.substring(1, json.length() - 1);
        }
    }

    private void updateShareButton() {
        // A pending load, a pending share answer or a failed main frame each disable the button.
        if (pageLoading || iconLoading || descLoading || loadFailed) {
            shareButton.setEnabled(false);
        } else {
            shareButton.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null when onCreate finished early because the URL was missing.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to ShareHelper.
        ShareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views
        // inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
