package com.tencent.biz.pubaccount;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.tencent.mobileqq.webviewplugin.WebViewPluginEngine;
import com.tencent.smtt.sdk.WebView;

/**
 * The web view of the app's own web screens: it carries the plugins of its page (the engine that
 * its screen makes for it), answers the page with script calls, and dims itself in night mode.
 */
public class CustomWebView extends WebView
{
  /** Night mode lays a half-black mask over the page. */
  private static final int NIGHT_MASK_COLOR = 0x7F000000;
  private WebViewPluginEngine pluginEngine;

  public CustomWebView(Context context)
  {
    super(context);
  }

  public CustomWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public CustomWebView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setPluginEngine(WebViewPluginEngine engine)
  {
    this.pluginEngine = engine;
  }

  public WebViewPluginEngine getPluginEngine()
  {
    return this.pluginEngine;
  }

  public void setMask(boolean nightMode)
  {
    setForeground(nightMode ? new ColorDrawable(NIGHT_MASK_COLOR) : null);
  }

  /** Calls the page's function with the given arguments (already in script form). */
  public void callJs(String func, String... args)
  {
    if (func == null)
      return;
    StringBuilder script = new StringBuilder("javascript:").append(func).append('(');
    if (args != null)
    {
      for (int i = 0; i < args.length; i++)
      {
        if (i > 0)
          script.append(',');
        script.append('"').append(args[i] == null ? "" : args[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
      }
    }
    loadUrl(script.append(");void(0);").toString());
  }

  public void loadPage(String url)
  {
    loadUrl(url);
  }
}
