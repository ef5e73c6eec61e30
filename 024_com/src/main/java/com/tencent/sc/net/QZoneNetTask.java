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
    if (this.listener == null)
      return;
    int j = 0;
    int i;
    do
    {
      i = 0;
      try
      {
        BasicHeader[] arrayOfBasicHeader = new BasicHeader[1];
        BasicHeader localBasicHeader = new BasicHeader("Content-Type", "application/x-www-form-urlencoded");
        arrayOfBasicHeader[0] = localBasicHeader;
        byte[] arrayOfByte = Http.sendRequest("http://dl.download.example/webapp_dloader/api", this.requestData, "POST", arrayOfBasicHeader);
        this.listener.onData(arrayOfByte, arrayOfByte.length);
      }
      catch (HttpResponseException localHttpResponseException)
      {
        this.listener.onError();
      }
      catch (NullPointerException localNullPointerException)
      {
        if (j < 3)
        {
          j++;
          i = 1;
        }
        else
          this.listener.onError();
      }
      catch (UnknownHostException localUnknownHostException)
      {
        if (j < 3)
        {
          j++;
          i = 1;
        }
        else
          this.listener.onError();
      }
      catch (Exception localException)
      {
        this.listener.onError();
      }
      finally
      {
        // a pending retry does not report the finish yet
        if (i == 0)
          this.listener.onFinish(this.extras);
      }
    }
    while (i == 1);
  }

  public final void setListener(QZoneNetListener paramQZoneNetListener)
  {
    this.listener = paramQZoneNetListener;
  }

  public final void setRequestData(byte[] paramArrayOfByte)
  {
    this.requestData = paramArrayOfByte;
  }

  public final void setExtras(Bundle paramBundle)
  {
    this.extras = paramBundle;
  }
}
