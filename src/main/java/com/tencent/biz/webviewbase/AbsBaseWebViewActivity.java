package com.tencent.biz.webviewbase;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.biz.ui.TouchWebView;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import mqq.app.AppRuntime;

/**
 * The base of the screens that show a page in a web view of their own layout: createWebView puts
 * the web view into the frame that the screen gives, tells the screen the page's progress
 * (onProgressChanged) and shows a progress bar over the page between startTitleProgress and
 * stopTitleProgress.
 */
public abstract class AbsBaseWebViewActivity extends BaseActivity implements View.OnTouchListener
{
  /** The runtime of this screen's process. */
  public AppRuntime appRuntime;
  protected TouchWebView mWebview;
  protected ProgressBar mTitleProgress;

  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    appRuntime = getAppRuntime();
    return super.doOnCreate(savedInstanceState);
  }

  /** Makes the web view, fills the parent with it, and returns it. */
  public TouchWebView createWebView(ViewGroup parent)
  {
    final TouchWebView webView = new TouchWebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient());
    webView.setWebChromeClient(new WebChromeClient()
    {
      @Override
      public void onProgressChanged(WebView view, int newProgress)
      {
        AbsBaseWebViewActivity.this.onProgressChanged(view, newProgress);
      }
    });
    webView.setOnTouchListener(this);
    parent.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    mTitleProgress = new ProgressBar(this);
    mTitleProgress.setVisibility(View.GONE);
    parent.addView(mTitleProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    mWebview = webView;
    return webView;
  }

  /** The page's load progress, 0 to 100. */
  protected void onProgressChanged(WebView view, int newProgress)
  {
  }

  public void startTitleProgress()
  {
    if (mTitleProgress != null)
      mTitleProgress.setVisibility(View.VISIBLE);
  }

  public void stopTitleProgress()
  {
    if (mTitleProgress != null)
      mTitleProgress.setVisibility(View.GONE);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    return false;
  }

  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    if (mWebview != null)
    {
      mWebview.destroy();
      mWebview = null;
    }
  }
}
