/*
 * Exposes bubble operations to web pages through the JS bridge: each public method takes the
 * page's JSON arguments and answers through the bridge listener. Info queries and download control
 * go to the app's bubble manager singleton. Reading and setting the current bubble id go through
 * the business handler fetched with key 12. In the methods that read "id", a missing or
 * non-integer value raises JSONException, which is only printed, so the page never gets a
 * callback.
 */
package com.tencent.mobileqq.bubble;

import android.content.Context;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SVIPHandler;
import com.tencent.mobileqq.jsbridge.WebBridge;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BubbleJsHandler
  extends WebBridge.JsHandler
{
  public static final String TAG = "WebBridge.BubbleJsHandler";
  public final QQAppInterface appInterface;
  public final Context context;
  
  public BubbleJsHandler(Context paramContext, AppInterface paramAppInterface)
  {
    this.context = paramContext;
    // The cast throws ClassCastException unless the runtime passed in is a QQAppInterface.
    this.appInterface = ((QQAppInterface)paramAppInterface);
  }
  
  public void queryInfo(JSONObject paramJSONObject, WebBridge.JsBridgeListener paramJsBridgeListener)
  {
    try
    {
      int i = paramJSONObject.getInt("id");
      if (QLog.isColorLevel()) {
        QLog.i("WebBridge.BubbleJsHandler", 2, "BubbleJsHandler queryInfo " + paramJSONObject.toString());
      }
      // The manager's JSON result is passed back to the page unchanged.
      paramJsBridgeListener.callback(BubbleManager.getInstance(this.appInterface).queryInfo(i));
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  public void queryLocal(JSONObject paramJSONObject, WebBridge.JsBridgeListener paramJsBridgeListener)
  {
    try
    {
      if (QLog.isColorLevel()) {
        QLog.i("WebBridge.BubbleJsHandler", 2, "BubbleJsHandler queryLocal " + paramJSONObject.toString());
      }
      int i = ((SVIPHandler)this.appInterface.getBusinessHandler(12)).getBubbleId();
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("result", 0);
      localJSONObject.put("message", "ok");
      // paramJSONObject is reused as the inner data object, giving the reply
      // {"result":0,"message":"ok","data":{"currentId":id}}.
      paramJSONObject = new JSONObject();
      paramJSONObject.put("currentId", i);
      localJSONObject.put("data", paramJSONObject);
      paramJsBridgeListener.callback(localJSONObject);
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  public void setup(JSONObject paramJSONObject, WebBridge.JsBridgeListener paramJsBridgeListener)
  {
    try
    {
      int i = paramJSONObject.getInt("id");
      if (QLog.isColorLevel()) {
        QLog.i("WebBridge.BubbleJsHandler", 2, "BubbleJsHandler setup " + paramJSONObject.toString());
      }
      ((SVIPHandler)this.appInterface.getBusinessHandler(12)).setBubbleId(i);
      paramJSONObject = new JSONObject();
      paramJSONObject.put("result", 0);
      paramJSONObject.put("message", "ok");
      paramJsBridgeListener.callback(paramJSONObject);
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  public void startDownload(JSONObject paramJSONObject, WebBridge.JsBridgeListener paramJsBridgeListener)
  {
    try
    {
      int i = paramJSONObject.getInt("id");
      if (QLog.isColorLevel()) {
        QLog.i("WebBridge.BubbleJsHandler", 2, "BubbleJsHandler startDownload " + paramJSONObject.toString());
      }
      // The listener is also handed to the manager; a null return means nothing is sent to the
      // page from here.
      paramJSONObject = BubbleManager.getInstance(this.appInterface).startDownload(i, paramJsBridgeListener, Boolean.valueOf(false));
      if (paramJSONObject != null) {
        paramJsBridgeListener.callback(paramJSONObject);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  public void stopDownload(JSONObject paramJSONObject, WebBridge.JsBridgeListener paramJsBridgeListener)
  {
    try
    {
      int i = paramJSONObject.getInt("id");
      if (QLog.isColorLevel()) {
        QLog.i("WebBridge.BubbleJsHandler", 2, "BubbleJsHandler stopDownload " + paramJSONObject.toString());
      }
      paramJsBridgeListener.callback(BubbleManager.getInstance(this.appInterface).stopDownload(i));
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
