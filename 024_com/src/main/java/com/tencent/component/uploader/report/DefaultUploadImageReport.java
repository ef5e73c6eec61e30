package com.tencent.component.uploader.report;

import com.syteria.business.datamodel.LoginData;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Buffers accepted upload reports and posts them as one JSON document when onBatchComplete runs.
 */
public class DefaultUploadImageReport implements OnReportCallback
{
  private ArrayList reportList = new ArrayList();

  @Override
  public final void onReport(ReportObject paramReportObject)
  {
    // only keep reports with a real size and a plausible duration
    if ((paramReportObject.fileSize > 0L) && (paramReportObject.elapse > 0L) && (paramReportObject.elapse <= 900000L))
      synchronized (this.reportList)
      {
        // The cast makes ImageReportObject a precondition: any other ReportObject that passes the
        // filter throws ClassCastException here.
        this.reportList.add((DefaultUploadImageReport$ImageReportObject)paramReportObject);
        return;
      }
  }

  @Override
  public final void onBatchComplete()
  {
    ArrayList localArrayList = new ArrayList();
    // Copy and clear under the lock, so reports that arrive during the POST go into the next batch
    // instead of being lost or sent twice.
    synchronized (this.reportList)
    {
      localArrayList.addAll(this.reportList);
      this.reportList.clear();
    }
    StringBuffer localStringBuffer = new StringBuffer();
    // An empty batch still produces and posts {"count":0,"data":[]}.
    localStringBuffer.append("{\"count\":").append(localArrayList.size());
    localStringBuffer.append(",\"data\":[");
    Iterator localIterator = localArrayList.iterator();
    int i = 0;
    while (localIterator.hasNext())
    {
      DefaultUploadImageReport$ImageReportObject localImageReportObject = (DefaultUploadImageReport$ImageReportObject)localIterator.next();
      // Only the first entry has no leading comma, which keeps the array valid JSON.
      if (i != 0)
        localStringBuffer.append(',');
      else
        i = 1;
      localStringBuffer.append("{");
      // This literal matches ReportObject.REPORT_TERMINAL but does not read it, so changing the
      // constant leaves this output unchanged.
      localStringBuffer.append("\"terminal\":\"").append("QzoneAndroid3.3").append("\",");
      localStringBuffer.append("\"delay\":").append(localImageReportObject.elapse).append(",");
      localStringBuffer.append("\"size\":").append(localImageReportObject.fileSize).append(",");
      localStringBuffer.append("\"network\":").append(localImageReportObject.networkType).append(",");
      localStringBuffer.append("\"errcode\":").append(localImageReportObject.retCode).append(",");
      // The uin is read for each entry at send time, not when the report was recorded.
      localStringBuffer.append("\"uin\":").append(LoginData.getInstance().getUin()).append(",");
      // Integer division drops the remainder, e.g. 1234567 becomes 1234.
      localStringBuffer.append("\"time\":").append(localImageReportObject.endTime / 1000L);
      localStringBuffer.append("}");
    }
    localStringBuffer.append("]}");
    // Always posts to the op 0 (upload) URL.
    HttpPost localHttpPost = new HttpPost(ReportObject.getReportUrl(0));
    HttpClient localHttpClient = new DefaultHttpClient();
    try
    {
      localHttpPost.setEntity(new StringEntity(localStringBuffer.toString(), "UTF-8"));
      // The status code is not used. On an exception the batch is only logged, and it cannot be
      // resent because the list was already cleared.
      localHttpClient.execute(localHttpPost).getStatusLine().getStatusCode();
      return;
    }
    catch (Exception localException)
    {
      QZLog.e("QZoneLog", null, localException);
    }
    finally
    {
      localHttpClient.getConnectionManager().shutdown();
    }
  }
}
