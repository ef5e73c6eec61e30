/*
 * Base for network operations that turn a response bundle into JSON and report it to a
 * ResultCallback, tagged with the concrete class name and request id. handleResponse takes the
 * payload through PayNetUtils, decrypting it when asked, then parses it. If there is no payload,
 * it reports a transport retcode when one was set. Any exception is reported as a null result.
 * setCallback must be called before a response arrives, or results are dropped.
 */
package com.gardatec.android.qqplugin.net;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class BaseNetworkOp
{
  protected RequestHandler handler;
  protected ResultCallback callback;

  public void cancel()
  {
    if (this.handler != null){
      this.handler.cancel();
    }
    return;
  }

  public void handleResponse(Context context, int requestId, Bundle bundle, boolean islocalEncrypt, int keyType){
    try{
      JSONObject jsonObject = new JSONObject() ;
      String tmpStr = PayNetUtils.extractResponseData(context, bundle, jsonObject) ;
      if (tmpStr != null){
        String result = tmpStr ;
        if (islocalEncrypt){
          result = PayNetUtils.decrypt(keyType, tmpStr) ;
          // Fall back to key 0 when the result is not JSON
          if (result != null && !result.startsWith("{")){
            result = PayNetUtils.decrypt(0, tmpStr) ;
          }
        }
        JSONObject resultJson = PayNetUtils.parseJson(result) ;
        if (this.callback != null){
          // getClass() returns the runtime class, so the name reported is the subclass's, not
          // BaseNetworkOp.
          String className = super.getClass().getName() ;
          this.callback.onBLCallback(className, requestId, resultJson);
        }
      }else{
        // A null payload with no retcode (user gave up, empty data or a read error) reaches no
        // callback at all.
        if ((jsonObject.has("retcode")) && (this.callback != null)){
          String className = super.getClass().getName() ;
          this.callback.onBLCallback(className, requestId, jsonObject) ;
        }
      }
    }
    catch (Exception e){
      e.printStackTrace() ;
      if (this.callback != null){
        String className = super.getClass().getName() ;
        this.callback.onBLCallback(className, requestId, null) ;
      }
    }
  }

  public abstract void onResult(Context context, int requestId, JSONObject jsonObject);

  public void setCallback(ResultCallback resultCallback){
    this.callback = resultCallback;
  }
}
