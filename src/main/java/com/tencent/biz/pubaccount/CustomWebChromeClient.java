package com.tencent.biz.pubaccount;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * The chrome client of the app's own web screens: a screen's client closes the page's full-screen
 * view when asked, and lets go of what it holds when the screen goes.
 */
public class CustomWebChromeClient extends WebChromeClient
{
  /** Closes the page's full-screen view; with none shown, nothing happens. */
  public void onHideCustomView()
  {
  }

  /** The screen is closing: the full-screen view, if shown, is closed. */
  public void release()
  {
    onHideCustomView();
  }
}
