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

/**
 * Runs one HTTP request on a worker thread and reports to its listener exactly once: -2 when
 * cancelled, -1 for a null url, -8 on any throwable, otherwise the transport result code and body.
 */
public class HttpTask
  implements Runnable
{
  private boolean cancelled;
  private HttpEngine client;
  private ArrayMap<String, String> encParams;
  private ResponseListener listener;
  private HttpUtils.HttpMethod method;
  private ArrayMap<String, String> params;
  private int requestId;
  private String url;

  public HttpTask(int paramInt, HttpUtils.HttpMethod paramHttpMethod, String paramString, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2)
  {
    this.requestId = paramInt;
    this.method = paramHttpMethod;
    this.url = paramString;
    this.params = paramArrayMap1;
    this.encParams = paramArrayMap2;
    this.cancelled = false;
  }

  public int getRequestId()
  {
    return this.requestId;
  }

  protected void notifyResult(int paramInt, ArrayMap<String, String> paramArrayMap, byte[] paramArrayOfByte)
  {
    if (this.listener != null)
      this.listener.onResponse(this.requestId, paramInt, paramArrayMap, paramArrayOfByte);
  }

  @Override
  public void run()
  {
    if (this.cancelled)
    {
      // The short sleep keeps the callback from arriving before the caller returns from submitting
      // the task.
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
    PowerManager.WakeLock localWakeLock = null;
    final boolean[] readFailed = new boolean[1];
    try
    {
      // encParams and params are passed to execute in that order, the reverse of the
      // constructor's.
      HttpResponse2 localHttpResponse2 = this.client.execute(this.url, this.method, this.encParams, this.params, false, new ResponseParser<byte[]>()
      {
        @Override
        public byte[] parse(int paramInt, HttpResponse2<byte[]> paramHttpResponse2, InputStream paramInputStream)
        {
          byte[] arrayOfByte = null;
          if (paramInt == 200)
          {
            try
            {
              String str = paramHttpResponse2.contentEncoding;
              // Any content encoding containing "gzip" is unzipped before reading.
              if ((!TextUtils.isEmpty(str)) && (str.indexOf("gzip") >= 0))
                paramInputStream = new GZIPInputStream(paramInputStream);
              byte[] arrayOfByte1 = new byte[4096];
              ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
              // Reading stops early on cancel; the partial body is then dropped because the check
              // after execute reports -2.
              while (!HttpTask.this.cancelled)
              {
                int i = paramInputStream.read(arrayOfByte1);
                if (i <= 0)
                  break;
                localByteArrayOutputStream.write(arrayOfByte1, 0, i);
              }
              return localByteArrayOutputStream.toByteArray();
            }
            catch (IOException localIOException)
            {
              ReportManager2.getInstance().reportException(localIOException, "IOException", null);
              readFailed[0] = true;
            }
            finally
            {
              // The engine closes only its own stream; the unzipping one is closed here.
              if (paramInputStream instanceof GZIPInputStream)
                try
                {
                  paramInputStream.close();
                }
                catch (IOException localIOException2)
                {
                }
            }
          }
          return arrayOfByte;
        }
      });
      if (this.cancelled)
      {
        notifyResult(-2, null, null);
        return;
      }
      if (readFailed[0])
      {
        notifyResult(-8, this.encParams, null);
        return;
      }
      // Without a listener the result is dropped silently.
      notifyResult(localHttpResponse2.resultCode, this.encParams, (byte[])localHttpResponse2.body);
    }
    catch (Throwable localThrowable)
    {
      ReportManager2.getInstance().reportException(localThrowable, "Throwable="+(localThrowable.getMessage() != null ? localThrowable.getMessage() : ""), null);
      notifyResult(-8, this.encParams, null);
    }
    finally
    {
      if ((localWakeLock != null) && localWakeLock.isHeld())
        localWakeLock.release();
    }
  }

  public void setListener(ResponseListener paramResponseListener)
  {
    this.listener = paramResponseListener;
  }
}
