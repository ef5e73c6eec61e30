/*
 * Drives the browser activity's UI from WebView page events and decides how each navigation is
 * handled. Page start shows or hides the waiting indicator, stops playing media and disables
 * back/forward. Page finish and load errors re-enable those buttons from the WebView history and
 * set isAllowReOverrided. shouldOverrideUrlLoading offers each URL to the activity's jsBridge
 * first, then routes it by scheme to external apps, internal jump screens or the activity's own
 * loaders. State is shared through the activity's fields: onReceivedError records errorUrl, which
 * onPageFinished checks before injecting its meta script, and shouldOverrideUrlLoading sets
 * besinessId, which shouldInterceptRequest reads.
 */
package com.tencent.mobileqq.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.biz.pubaccount.util.HtmlCheckUpdate;
import com.tencent.biz.qrcode.util.QRUtils;
import com.tencent.mobileqq.activity.JumpActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.mtt.MttLoader;
import com.tencent.mobileqq.transfile.SosoSrvAddrProvider;
import com.tencent.mobileqq.utils.JumpAction;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.mtt.spcialcall.sdk.MttApi;
import com.tencent.qphone.base.util.QLog;

/**
 * WebViewClient for use with the WebView to handle all of the
 * regular requests to go out and come back in.
 */
public class BrowserWebViewClient extends WebViewClient
{
    public BrowserWebViewClient(QQBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);

        // The activity decides whether the indicator stays hidden for this load; otherwise it
        // stays visible until onPageFinished or onReceivedError sets it INVISIBLE.
        if (activity.isWaittingHidden())
        {
            activity.waitting.setVisibility(View.GONE);
        }
        else
        {
            activity.waitting.setVisibility(View.VISIBLE);
        }

        // Cleared for the length of a load and set back to true in both onPageFinished and
        // onReceivedError, so it reads false while a page is loading.
        activity.isAllowReOverrided = false;

        // Audio from the previous page is stopped as soon as navigation begins; the null check
        // covers an activity that never created mpHelper.
        if (null != activity.mpHelper && activity.mpHelper.isPlaying())
        {
            activity.mpHelper.stop();
        }

        String upperUrl = url.toLowerCase();
        if (upperUrl.startsWith("arcade.vendor.example")
                || upperUrl.startsWith("http://arcade.vendor.example")
                || upperUrl.startsWith("https://arcade.vendor.example")) {
            // For matching pages the activity runs checkNavigator, hides the right-hand text and
            // sets mOverrideBackButton.
            activity.checkNavigator();
            activity.rightViewText.setVisibility(View.GONE);
            activity.mOverrideBackButton = true;
        }

        // Back and forward stay off until the load ends, when updateNavButtons reads the WebView
        // history again.
        disableNavButtons(view);
        activity.onPageStarted(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        activity.waitting.setVisibility(View.INVISIBLE);
        activity.home.setEnabled(true);
        activity.refresh.setEnabled(true);

        updateNavButtons(view);
        activity.isAllowReOverrided = true;

        // Injection runs only when mInjectRecommend is on, only for the URL last stored in mUrl
        // (set for http/https in shouldOverrideUrlLoading), and never for the URL onReceivedError
        // saved as errorUrl. The script runs through setTimeout with a delay of 0 and passes the
        // meta HTML, URL-encoded after a leading '-', to a jsbridge URL in a hidden iframe.
        if (activity.mInjectRecommend && url.equals(activity.mUrl)
                && (activity.errorUrl == null || !activity.errorUrl
                .equals(url)))
        {

                try {
                    //注入脚本，把页面的meta信息通过jsbridge回传
                    view.loadUrl("javascript:function inj(){var str='-';var k=document.getElementsByTagName(\"meta\");for(var ki=0,kl=k.length;ki<kl;++ki)str+=k[ki].outerHTML;var i=document.createElement('iframe');i.style.cssText='display:none;';i.src='jsbridge://HtmlViewer/showHTML/0/'+encodeURIComponent(str);document.body.appendChild(i);od();};setTimeout(inj,0);");
                }
                catch (NullPointerException e)
                {
                    // A NullPointerException is only logged at color level; the activity's
                    // onPageFinished below still runs.
                    if (QLog.isColorLevel())
                    {
                        QLog.d("QQBrowser", 2, "Null Pointer Exception when getting html source code");
                    }
                }

        }

        activity.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl)
    {
        // Restores the buttons that onPageStarted disabled, the same way onPageFinished does.
        updateNavButtons(view);

        activity.isAllowReOverrided = true;

        // 加载出错，停止loading
        activity.waitting.setVisibility(View.INVISIBLE);

        if (QLog.isColorLevel())
        {
            QLog.e("QQBrowser", 2, "errorCode="+errorCode+"descrip="+description+"failingUrl"+failingUrl);
        }

        // Created on the first error and kept on the activity, so later errors reuse the same
        // provider.
        if (activity.sosoSrvAddrProvider == null)
        {
            activity.sosoSrvAddrProvider = new SosoSrvAddrProvider(activity.getAppRuntime().getApplication());
        }

        activity.sosoSrvAddrProvider.reportErrorUrl(SosoSrvAddrProvider.SosoSrvAddrType.URL_ENCODE_SRV, failingUrl);

        // Stored so that onPageFinished skips meta injection for this URL.
        activity.errorUrl = failingUrl;

        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Pages with certificate errors are not loaded.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        // Every certificate error ends in cancel with no prompt, so the user cannot choose to
        // continue; the null check only guards the call.
        if (handler != null)
        {
            handler.cancel();
        }
    }

    /**
     * Updates the status of the navigation buttons based on the ability
     * to navigate.
     */
    private void updateNavButtons(WebView view)
    {
        // The buttons mirror canGoBack and canGoForward at the moment a load finishes or fails.
        final boolean goBack = view.canGoBack();
        final boolean goForward = view.canGoForward();
        activity.back.setEnabled(goBack);
        activity.forward.setEnabled(goForward);
    }

    /**
     * Disables the navigation buttons in the toolbar.
     */
    private void disableNavButtons(WebView view)
    {
        // Both buttons are switched off at page start and before any non-blank URL is routed in
        // shouldOverrideUrlLoading.
        final boolean goBack = false;
        final boolean goForward = false;
        activity.back.setEnabled(goBack);
        activity.forward.setEnabled(goForward);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // A true result means the bridge consumed the URL. Any exception it throws is dropped, and
        // the URL falls through to the scheme checks below.
        try
        {
            if (activity.jsBridge.handleUrl(view, url))
            {
                return true;
            }
        }
        catch (Exception e)
        {
        }

        // Returning true tells the WebView not to load the URL itself; a branch sets it once the
        // URL has been passed elsewhere or deliberately dropped.
        boolean result = false;

        // Music links go to whichever app handles the scheme; if none exists the exception is
        // swallowed and result stays false, so the WebView attempts the load itself.
        if (url.toLowerCase().startsWith("androidqqmusic://"))
        {
            try
            {
                Uri cmpUri = Uri.parse(url);
                Intent cmpIntent = new Intent(Intent.ACTION_VIEW, cmpUri);
                activity.startActivity(cmpIntent);
                result = true;
            }
            catch (ActivityNotFoundException e)
            {
            }
        }
        else if (activity.isPublicAccount && (url.equals("about:blank;") || url.equals("")))
        {
            // On public-account pages an empty URL or "about:blank;" is dropped without loading.
            result = true;
        }
        else if (!TextUtils.isEmpty(url) && url.equalsIgnoreCase("pay://requestQzoneOpenVip"))
        {
            // Only a flag is set on the activity; the URL itself is never loaded.
            activity.isPayQzoneOpenVip = true;
            result = true;
        }
        else if (!url.equals("about:blank;") && !url.equals("about:blank"))
        {
            if (QLog.isColorLevel())
            {
                QLog.d("QQBrowser", 2, "shouldOverrideUrlLoading " + url);
            }

            // Every URL other than the two about:blank forms reaches this chain, and the first
            // matching test wins, so order matters: under noUrlOverrideHandle even a tel: URL goes
            // to the generic VIEW handler rather than the dialer.
            disableNavButtons(view);

            // In this mode every such URL goes to the system. If starting it fails, the error
            // dialog is posted to the UI thread with a listener that does nothing.
            if (activity.noUrlOverrideHandle)
            {
                Intent PALaunch = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try
                {
                    activity.startActivity(PALaunch);
                }
                catch (Exception e)
                {
                    DialogInterface.OnClickListener listener = new NoopClickListener(this);
                    activity.runOnUiThread(new ShowDialogTask(this,listener));
                }

                result = true;
            }
            else if (url.startsWith("tel:"))
            {
                //启动拨号器拨号
                Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                activity.startActivity(intentCall);
                result = true;
            }
            else if (url.startsWith("sms:"))
            {
                //启动短信Activity
                Intent intentSMS = new Intent(Intent.ACTION_VIEW);
                // The address runs from after the first ':' up to '?', or to the end if there is
                // none; for "sms:555?body=hi", indexOf("?") is 7 and the address is substring(4,
                // 7) = "555".
                int len = url.indexOf("?");
                if (len == -1)
                {
                    len = url.length();
                }
                // The body starts after the first '='; for "sms:555?body=hi", indexOf("=") is 12
                // and the body is substring(13, 15) = "hi".
                intentSMS.putExtra("address", url.substring(url.indexOf(":") + 1, len));
                len = url.indexOf("=");
                if (len == -1)
                {
                    // With no '=', len becomes length - 1, so substring(len + 1) yields an empty
                    // body; "sms:555" gives address "555" and body "".
                    len = url.length() - 1;
                }
                intentSMS.putExtra("sms_body", url.substring(len + 1, url.length()));
                intentSMS.setType("vnd.android-dir/mms-sms");
                activity.startActivity(intentSMS);
                result = true;
            }
            else if (url.startsWith("http://portal.vendor.example/mqqapi/") || url.startsWith("mqqapi://"))
            {
                // Both URL forms are passed whole to JumpActivity, tagged as coming from the
                // webview.
                Intent intent = new Intent(activity, JumpActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("from", "webview");
                activity.startActivity(intent);
                result = true;
            }
            else if (url.startsWith("qb"))
            {
                // handle qb:// protocol
                if (!activity.checkQQBrowser(url, false))
                {
                    // When checkQQBrowser returns false, the URL rewritten by MttLoader is loaded
                    // here; in either case the WebView never loads the original qb URL.
                    view.loadUrl(MttLoader.getValidQBUrl(activity, url));
                }
                result = true;
            }
            else if (!QRUtils.isQRCodeUrl(url) && !url.startsWith("mqqopensdkapi:")
                    || !activity.bNeedHandleQRCodeUrl)
            {
                // Because && binds tighter than ||, this block runs for URLs that are neither
                // QR-code nor mqqopensdkapi URLs, or for any URL when bNeedHandleQRCodeUrl is
                // false; all other URLs go to JumpParser in the else branch.
                if (url.startsWith("mqqflyticket://") || QRUtils.isFlyTicketUrl(url))
                {
                    activity.openFlyTicket(url);
                    result = true;
                }
                else if (MttApi.isOpenMttUrl(view, url))
                {
                    result = true;
                }
                else if (url.startsWith("file://"))
                {
                    // file URLs skip the remaining checks and return the base class decision at
                    // once.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                else if (activity.shouldOverrideUrl(view, url))
                {
                    result = true;
                }
                else if (url.startsWith("http://") || url.startsWith("https://"))
                {
                    // mUrl is updated first, which is the value onPageFinished compares against.
                    // If switchWhenOverride returns a different URL (compared ignoring case), that
                    // URL is loaded instead and the original is dropped.
                    activity.mUrl = url;
                    String repStr = activity.switchWhenOverride(url);
                    if (!activity.mUrl.equalsIgnoreCase(repStr))
                    {
                        view.loadUrl(repStr);
                        result = true;
                    }
                    else
                    {
                        // The _bid query parameter picks the loader. Without it the base class
                        // decides. With it the activity loads the URL returned by checkOfflineUrl
                        // itself, and shouldInterceptRequest may then serve resources for that id.
                        activity.besinessId = Uri.parse(url).getQueryParameter("_bid");
                        String changeUrl = activity.checkOfflineUrl(url);

                        if (activity.besinessId == null)
                        {
                            result = super.shouldOverrideUrlLoading(view, changeUrl);
                        }
                        else
                        {
                            activity.webviewLoadUrl(changeUrl);
                            result = true;
                        }
                    }
                }
            }
            else
            {
                // When the parser returns null nothing runs, but result still becomes true, so the
                // WebView never loads the URL.
                JumpAction action = JumpParser.parser(activity.app, activity, url);
                if (action != null)
                {
                    action.execute();
                }
                result = true;
            }
        } else {
            if (QLog.isColorLevel())
            {
                QLog.d("QQBrowser", 2, "shouldOverrideUrlLoading about:blank; " + url);
            }

            // Blank pages are blocked only below Honeycomb; on newer versions result stays false
            // and the WebView loads them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            {
                result = true;
            }
        }
        return result;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;

        // Resources come from HtmlCheckUpdate only when a _bid was found and loadmode is 2, a
        // value set by UrlCheckCallback; a null return lets the WebView fetch from the network as
        // usual.
        if (activity.besinessId != null && activity.loadmode == 2) {
            response = HtmlCheckUpdate.getResponse(activity.context,
                    activity.besinessId,url);
        }
        return response;
    }

    /**
     * Also read directly by ShowDialogTask to build its dialog.
     */
    final QQBrowserActivity activity;
}
