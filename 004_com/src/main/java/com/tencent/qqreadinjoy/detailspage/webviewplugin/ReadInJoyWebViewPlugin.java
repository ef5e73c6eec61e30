/*
 * Handles JavaScript bridge calls for the "rij" package: handleJsRequest takes the text after the
 * first '=' in the request URL, URL-decodes it as UTF-8, parses it as a JSON object and reports
 * success only for the method "followsubscribe". Decoding or parsing failures are logged and turn
 * the call into a refusal rather than an exception. The other overrides pass their arguments
 * unchanged to WebViewPlugin.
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
  private static final String PACKAGE_NAME = "rij";
  private static final String TAG = "ReadInJoyWebViewPlugin";
  
  protected boolean handleEvent(String paramString, int paramInt, Map paramMap)
  {
    return super.handleEvent(paramString, paramInt, paramMap);
  }
  
  protected Object handleEvent(String paramString, int paramInt)
  {
    return super.handleEvent(paramString, paramInt);
  }
  
  /**
   * Returns true only for a "rij" request named "followsubscribe" whose URL carries a parseable
   * JSON object, and false in every other case.
   */
  protected boolean handleJsRequest(JsBridgeListener paramJsBridgeListener, String paramString1, String paramString2, String paramString3, String... paramVarArgs)
  {
    boolean bool = false;
    if (QLog.isColorLevel()) {
      QLog.d("ReadInJoyWebViewPlugin", 2, "handleJsRequest, url=" + paramString1 + ", pkgName=" + paramString2 + ", methodName=" + paramString3);
    }
    // Requests for any other package, or with a null URL or method name, fall straight through to
    // the false result.
    if ((paramString1 != null) && ("rij".equals(paramString2)) && (paramString3 != null))
    {
      int i = paramString1.indexOf("=");
      // Requires at least one character after the first '='. For "a=b", i is 1 and 2 <= 2 passes,
      // while "a=" fails because 2 <= 1 is false. Any later '=' stays inside the payload.
      if ((i != -1) && (i + 1 <= paramString1.length() - 1))
      {
        String localEncodedJson = paramString1.substring(i + 1);
        if (localEncodedJson != null)
        {
          String localJson;
          try
          {
            // UTF-8 decoding turns escapes such as %7B into '{' and '+' into a space before
            // parsing.
            localJson = URLDecoder.decode(localEncodedJson, "UTF-8");
          }
          catch (UnsupportedEncodingException localUnsupportedEncodingException)
          {
            if (QLog.isColorLevel()) {
              QLog.i("ReadInJoyWebViewPlugin", 2, "Failed to decode json str, josn=" + localEncodedJson);
            }
            localJson = null;
          }
          if (localJson != null)
          {
            JSONObject localJSONObject;
            try
            {
              // Malformed JSON leaves the object null, so the method returns false.
              localJSONObject = new JSONObject(localJson);
            }
            catch (JSONException localJSONException)
            {
              String localLoggedJson = null;
              if (QLog.isColorLevel()) {
                if (localLoggedJson != null) {
                  QLog.i("ReadInJoyWebViewPlugin", 2, "Failed to parse json str,json=" + localLoggedJson);
                } else {
                  QLog.i("ReadInJoyWebViewPlugin", 2, "Failed to parse json str");
                }
              }
              localJSONException.printStackTrace();
              localJSONObject = null;
            }
            if (localJSONObject != null)
            {
              localJSONObject.optString("callback");
              localJSONObject.optString("subscribeid");
              // The method name must match exactly, including case.
              if ("followsubscribe".equals(paramString3))
              {
                this.mRuntime.getActivity();
                bool = true;
              }
              else if (QLog.isColorLevel())
              {
                QLog.w("ReadInJoyWebViewPlugin", 2, "NOT support method " + paramString3 + " yet!!");
              }
            }
          }
        }
      }
    }
    return bool;
  }
  
  protected boolean handleSchemaRequest(String paramString1, String paramString2)
  {
    return super.handleSchemaRequest(paramString1, paramString2);
  }
  
  /**
   * Passes the call straight to the base class unchanged.
   */
  public void callJs(String paramString, String... paramVarArgs)
  {
    super.callJs(paramString, paramVarArgs);
  }
}
