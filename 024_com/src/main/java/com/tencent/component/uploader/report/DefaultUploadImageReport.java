/*
 * Collects upload reports handed to onReport and, when onBatchComplete runs, posts them all as one
 * JSON document to the upload report address. The shared list is guarded by synchronizing on it,
 * and each batch drains it.
 */
package com.tencent.component.uploader.report;

import com.syteria.business.datamodel.LoginData;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class DefaultUploadImageReport implements OnReportCallback
{
  private ArrayList reportList = new ArrayList();

  @Override
  public final void onReport(ReportObject report)
  {
    // only keep reports with a real size and a plausible duration
    if ((report.fileSize > 0L) && (report.elapse > 0L) && (report.elapse <= 900000L))
      synchronized (this.reportList)
      {
        // Reports of any other ReportObject subclass make this cast throw, so callers must pass
        // image report objects.
        this.reportList.add((DefaultUploadImageReport$ImageReportObject)report);
        return;
      }
  }

  @Override
  public final void onBatchComplete()
  {
    // Copies and clears under the lock, so reports arriving during the network send go into the
    // next batch and the lock is not held while posting.
    ArrayList batch = new ArrayList();
    synchronized (this.reportList)
    {
      batch.addAll(this.reportList);
      this.reportList.clear();
    }
    StringBuffer json = new StringBuffer();
    // The count is written even when nothing was collected, giving {"count":0,"data":[]}, which is
    // still posted.
    json.append("{\"count\":").append(batch.size());
    json.append(",\"data\":[");
    Iterator iterator = batch.iterator();
    int started = 0;
    while (iterator.hasNext())
    {
      DefaultUploadImageReport$ImageReportObject report = (DefaultUploadImageReport$ImageReportObject)iterator.next();
      // Puts a comma before every object except the first, so three reports give {..},{..},{..}.
      if (started != 0)
        json.append(',');
      else
        started = 1;
      json.append("{");
      json.append("\"terminal\":\"").append("QzoneAndroid3.3").append("\",");
      json.append("\"delay\":").append(report.elapse).append(",");
      json.append("\"size\":").append(report.fileSize).append(",");
      json.append("\"network\":").append(report.networkType).append(",");
      json.append("\"errcode\":").append(report.retCode).append(",");
      json.append("\"uin\":").append(LoginData.getInstance().getUin()).append(",");
      json.append("\"time\":").append(report.endTime / 1000L);
      json.append("}");
    }
    json.append("]}");
    HttpPost post = new HttpPost(ReportObject.getReportUrl(0));
    HttpClient client = new DefaultHttpClient();
    try
    {
      post.setEntity(new StringEntity(json.toString(), "UTF-8"));
      // The status code is read but not checked; only exceptions are logged.
      client.execute(post).getStatusLine().getStatusCode();
      return;
    }
    catch (Exception e)
    {
      QZLog.e("QZoneLog", null, e);
    }
    finally
    {
      // Runs after the return as well as after a failure, so the client's connections are released
      // on every path.
      client.getConnectionManager().shutdown();
    }
  }
}
