/*
 * Subclass of the platform WebViewClient whose only members are two error-page file fields, both
 * set to null.
 */
package com.tencent.open.util;

import android.webkit.WebViewClient;

public class AppWebViewClient extends WebViewClient {
    private final String Error_404_file = null;
    private final String Error_500_file = null;
}
