/*
 * Runs one HTTP request on a worker thread and passes the result code and body to its
 * ResponseListener. run checks the cancel flag and the URL, then uses HttpEngine with a parser
 * that reads the body only for status 200, unzipping it when the content encoding names gzip.
 * Cancellation gives -2, a read or any other failure gives -8, and otherwise the engine's result
 * code is passed on with the body.
 */
package com.tencent.mobileqq.wlx.net;

import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.report.ReportManager2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class HttpTask
  implements Runnable
{
  /**
   * Read before the request, on every chunk of the body read, and after execute returns, so a
   * cancel can stop a download partway through.
   */
  private boolean cancelled;
  private HttpEngine client;
  private ArrayMap<String, String> encParams;
  private ResponseListener listener;
  private HttpUtils.HttpMethod method;
  private ArrayMap<String, String> params;
  private int requestId;
  private String url;

  public HttpTask(int requestId, HttpUtils.HttpMethod method, String url, ArrayMap<String, String> params, ArrayMap<String, String> encParams)
  {
    this.requestId = requestId;
    this.method = method;
    this.url = url;
    this.params = params;
    this.encParams = encParams;
    this.cancelled = false;
  }

  public int getRequestId()
  {
    return this.requestId;
  }

  /**
   * With no listener set, the result is dropped.
   */
  protected void notifyResult(int resultCode, ArrayMap<String, String> params, byte[] bytes)
  {
    if (this.listener != null)
      this.listener.onResponse(this.requestId, resultCode, params, bytes);
  }

  @Override
  public void run()
  {
    if (this.cancelled)
    {
      // Before notifying it waits 50 ms, the same as in the null-URL case below.
      SystemClock.sleep(50L);
      notifyResult(-2, this.encParams, null);
      return;
    }
    if (this.url == null)
    {
      SystemClock.sleep(50L);
      notifyResult(-1, this.encParams, null);
      return;
    }
    this.client = new HttpEngine();
    PowerManager.WakeLock wakeLock = null;
    // A one-element array, because the anonymous parser can only capture effectively final locals
    // but still has to report a read failure to run.
    final boolean[] readFailed = new boolean[1];
    try
    {
      HttpResponse2 httpResponse = this.client.execute(this.url, this.method, this.encParams, this.params, false, new ResponseParser<byte[]>()
      {
        @Override
        public byte[] parse(int statusCode, HttpResponse2<byte[]> response, InputStream in)
        {
          byte[] body = null;
          // For any status other than 200 the body stays null, and the engine's resultCode alone
          // tells the listener what happened.
          if (statusCode == 200)
          {
            try
            {
              String encoding = response.contentEncoding;
              if ((!TextUtils.isEmpty(encoding)) && (encoding.indexOf("gzip") >= 0))
                in = new GZIPInputStream(in);
              byte[] buffer = new byte[4096];
              ByteArrayOutputStream out = new ByteArrayOutputStream();
              // Reads 4096-byte chunks until end of stream or until cancelled; a cancel returns
              // the bytes read so far, which run then discards.
              while (!HttpTask.this.cancelled)
              {
                int count = in.read(buffer);
                if (count <= 0)
                  break;
                out.write(buffer, 0, count);
              }
              return out.toByteArray();
            }
            catch (IOException e)
            {
              ReportManager2.getInstance().reportException(e, "IOException", null);
              readFailed[0] = true;
            }
            finally
            {
              // The engine closes only its own stream; the unzipping one is closed here.
              if (in instanceof GZIPInputStream)
                try
                {
                  in.close();
                }
                catch (IOException e)
                {
                }
            }
          }
          return body;
        }
      });
      if (this.cancelled)
      {
        // Cancellation after the request sends null params, unlike the cancel check at the start
        // of run.
        notifyResult(-2, null, null);
        return;
      }
      if (readFailed[0])
      {
        notifyResult(-8, this.encParams, null);
        return;
      }
      // In CgiRequestManager.onResponse, -2 is ignored and -8 falls into the branch that gives -6.
      notifyResult(httpResponse.resultCode, this.encParams, (byte[])httpResponse.body);
    }
    catch (Throwable t)
    {
      ReportManager2.getInstance().reportException(t, "Throwable="+(t.getMessage() != null ? t.getMessage() : ""), null);
      notifyResult(-8, this.encParams, null);
    }
    finally
    {
      if ((wakeLock != null) && wakeLock.isHeld())
        wakeLock.release();
    }
  }

  public void setListener(ResponseListener responseListener)
  {
    this.listener = responseListener;
  }
}
