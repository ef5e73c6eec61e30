/*
 * Bridges HTTP traffic between native code and the Java API proxy, using a long requestHandle to
 * tie each request to its later callbacks. The send methods forward their arguments unchanged to
 * APIManager.getApiProxy(). The callback methods pass results, progress and responses into native
 * methods, and catch and print any Throwable instead of rethrowing it.
 */
package com.tencent.mobileqq.minigame.api.http;

import com.tencent.mobileqq.minigame.api.APIManager;

public class NativeHttp
{
  /**
   * Implemented in a native library; if it is not linked, calling these throws
   * UnsatisfiedLinkError, which the wrappers below catch.
   */
  private static native void nativeHttpCallBack(long requestHandle, int resultCode, byte[] data);
  
  private static native void nativeHttpDownloadProgressChange(long requestHandle, int progress, int total);
  
  private static native void nativeHttpResponseCallback(long requestHandle, int statusCode, String[] headers, byte[] body);
  
  private static native void nativeHttpUploadProgressChange(long requestHandle, int progress, int total);
  
  /**
   * The handle is passed through unchanged so that results can later be delivered for the same
   * request.
   */
  public static void sendHttpRequest(long requestHandle, String url, String method, String[] headers, byte[] body)
  {
    APIManager.getApiProxy().sendHttpRequest(requestHandle, url, method, headers, body);
  }
  
  /**
   * Catching Throwable also covers Errors such as link failures, so a failed native call never
   * reaches the caller.
   */
  public static void httpCallBack(long requestHandle, int resultCode, byte[] data)
  {
    try
    {
      nativeHttpCallBack(requestHandle, resultCode, data);
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
  
  public static void httpRequest(long requestHandle, String url, String method, String body, String dataType, String responseType, String[] headers, boolean flag)
  {
    APIManager.getApiProxy().httpRequest(requestHandle, url, method, body, dataType, responseType, headers, flag);
  }
  
  /**
   * Same as httpRequest, but the body is raw bytes instead of a String.
   */
  public static void httpRequestData(long requestHandle, String url, String method, byte[] body, String dataType, String responseType, String[] headers, boolean flag)
  {
    APIManager.getApiProxy().httpRequestData(requestHandle, url, method, body, dataType, responseType, headers, flag);
  }
  
  /**
   * Progress and total are passed on as given, with no check for a zero total.
   */
  public static void httpDownloadProgressChange(long requestHandle, int progress, int total)
  {
    try
    {
      nativeHttpDownloadProgressChange(requestHandle, progress, total);
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
  
  public static void httpUploadProgressChange(long requestHandle, int progress, int total)
  {
    try
    {
      nativeHttpUploadProgressChange(requestHandle, progress, total);
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
  
  /**
   * The status code, header array and body go to native code in one call.
   */
  public static void httpResponseCallback(long requestHandle, int statusCode, String[] headers, byte[] body)
  {
    try
    {
      nativeHttpResponseCallback(requestHandle, statusCode, headers, body);
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
}
