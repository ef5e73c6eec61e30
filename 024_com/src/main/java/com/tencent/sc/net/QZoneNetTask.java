/*
 * Runs one form-encoded POST on its own thread through Http.sendRequest and reports the outcome to
 * a QZoneNetListener. On success it calls onData with the body; on failure it calls onError; after
 * a final outcome it calls onFinish with the extras. Set the listener, request data and extras
 * before calling start().
 */
package com.tencent.sc.net;

import com.tencent.mobileqq.R;
import android.os.Bundle;

import com.tencent.qphone.base.util.BaseApplication;

import java.net.UnknownHostException;

import org.apache.http.message.BasicHeader;

public class QZoneNetTask extends Thread
{
  public static final String QZONE_SERVER_URL = "http://sd.download.example/webapp_dloader/api";
  public QZoneNetListener listener = null;
  public byte[] requestData = null;
  public Bundle extras = null;

  @Override
  public void run()
  {
    // With no listener there is nobody to report to, so no request is made.
    if (this.listener == null)
      return;
    // Counts repeats; it allows at most four attempts in total, the first plus three retries.
    int retries = 0;
    int retry;
    do
    {
      retry = 0;
      try
      {
        BasicHeader[] headers = new BasicHeader[1];
        BasicHeader contentType = new BasicHeader("Content-Type", "application/x-www-form-urlencoded");
        headers[0] = contentType;
        byte[] response = Http.sendRequest("http://dl.download.example/webapp_dloader/api", this.requestData, "POST", headers);
        this.listener.onData(response, response.length);
      }
      catch (HttpResponseException e)
      {
        // A non-200 status is reported at once without a retry.
        this.listener.onError();
      }
      catch (NullPointerException e)
      {
        // A NullPointerException or an UnknownHostException is retried while fewer than three
        // retries have been made. On the fourth failure onError is reported instead.
        if (retries < 3)
        {
          retries++;
          retry = 1;
        }
        else
          this.listener.onError();
      }
      catch (UnknownHostException e)
      {
        if (retries < 3)
        {
          retries++;
          retry = 1;
        }
        else
          this.listener.onError();
      }
      catch (Exception e)
      {
        this.listener.onError();
      }
      finally
      {
        // a pending retry does not report the finish yet
        if (retry == 0)
          this.listener.onFinish(this.extras);
      }
    }
    while (retry == 1);
  }

  public final void setListener(QZoneNetListener listener)
  {
    this.listener = listener;
  }

  public final void setRequestData(byte[] requestData)
  {
    this.requestData = requestData;
  }

  public final void setExtras(Bundle extras)
  {
    this.extras = extras;
  }
}
