/*
 * Serves JavaScript bridge calls from a web page for the "rij" package. handleJsRequest takes
 * everything after the first '=' in the URL, URL-decodes it as UTF-8 and parses it as a JSON
 * object. Only the "followsubscribe" method reports the call as handled. The event, schema and
 * callJs overrides pass straight through to WebViewPlugin.
 */
package com.tencent.qqreadinjoy.detailspage.webviewplugin;

import com.tencent.mobileqq.webviewplugin.JsBridgeListener;
import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadInJoyWebViewPlugin
  extends WebViewPlugin
{
  /**
   * Package name a bridge request must carry before this plugin will handle it.
   */
  private static final String PACKAGE_NAME = "rij";
  private static final String TAG = "ReadInJoyWebViewPlugin";
  
  protected boolean handleEvent(String url, int event, Map args)
  {
    return super.handleEvent(url, event, args);
  }
  
  protected Object handleEvent(String url, int event)
  {
    return super.handleEvent(url, event);
  }
  
  /**
   * Returns false whenever a precondition, decoding step or parse fails, so the request is left
   * unhandled.
   */
  protected boolean handleJsRequest(JsBridgeListener listener, String url, String pkgName, String method, String... args)
  {
    boolean handled = false;
    if (QLog.isColorLevel()) {
      QLog.d("ReadInJoyWebViewPlugin", 2, "handleJsRequest, url=" + url + ", pkgName=" + pkgName + ", methodName=" + method);
    }
    if ((url != null) && ("rij".equals(pkgName)) && (method != null))
    {
      int equalsIndex = url.indexOf("=");
      // Requires at least one character after the '='. For "a?p=", the index is 3 and the last
      // index is 3, so 4 <= 3 fails and the request is rejected.
      if ((equalsIndex != -1) && (equalsIndex + 1 <= url.length() - 1))
      {
        String encodedJson = url.substring(equalsIndex + 1);
        if (encodedJson != null)
        {
          String json;
          try
          {
            // An unsupported-encoding failure leaves json null, which skips every later step.
            json = URLDecoder.decode(encodedJson, "UTF-8");
          }
          catch (UnsupportedEncodingException e)
          {
            if (QLog.isColorLevel()) {
              QLog.i("ReadInJoyWebViewPlugin", 2, "Failed to decode json str, josn=" + encodedJson);
            }
            json = null;
          }
          if (json != null)
          {
            JSONObject jsonObject;
            try
            {
              // Malformed JSON is logged and leaves jsonObject null, so the method returns false.
              jsonObject = new JSONObject(json);
            }
            catch (JSONException e)
            {
              String loggedJson = null;
              if (QLog.isColorLevel()) {
                if (loggedJson != null) {
                  QLog.i("ReadInJoyWebViewPlugin", 2, "Failed to parse json str,json=" + loggedJson);
                } else {
                  QLog.i("ReadInJoyWebViewPlugin", 2, "Failed to parse json str");
                }
              }
              e.printStackTrace();
              jsonObject = null;
            }
            if (jsonObject != null)
            {
              jsonObject.optString("callback");
              jsonObject.optString("subscribeid");
              // Any other method name is only logged as unsupported, and handled stays false.
              if ("followsubscribe".equals(method))
              {
                this.mRuntime.getActivity();
                handled = true;
              }
              else if (QLog.isColorLevel())
              {
                QLog.w("ReadInJoyWebViewPlugin", 2, "NOT support method " + method + " yet!!");
              }
            }
          }
        }
      }
    }
    return handled;
  }
  
  protected boolean handleSchemaRequest(String url, String scheme)
  {
    return super.handleSchemaRequest(url, scheme);
  }
  
  /**
   * Forwards the function name and arguments unchanged to the base implementation.
   */
  public void callJs(String func, String... args)
  {
    super.callJs(func, args);
  }
}
