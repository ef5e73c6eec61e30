package unnamed;

import com.syteria.business.datamodel.LoginData;
import com.syteria.component.util.QZLog;
import com.tencent.component.uploader.report.DownloadImageReport$DownloadReportObject;
import com.tencent.component.uploader.report.ReportObject;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts one batch of sampled download reports as a JSON document, in the form that
 * DefaultUploadImageReport posts upload reports, to the download (op 1) report URL.
 */
public class ReportUploadThread extends Thread
{
  private final ArrayList reports;

  public ReportUploadThread(ArrayList reports)
  {
    this.reports = reports;
  }

  @Override
  public void run()
  {
    StringBuffer json = new StringBuffer();
    json.append("{\"count\":").append(reports.size()).append(",\"data\":[");
    for (int i = 0; i < reports.size(); i++)
    {
      DownloadImageReport$DownloadReportObject report = (DownloadImageReport$DownloadReportObject)reports.get(i);
      if (i != 0)
        json.append(',');
      json.append("{\"terminal\":\"").append(ReportObject.REPORT_TERMINAL).append("\",");
      json.append("\"url\":\"").append(report.url).append("\",");
      json.append("\"delay\":").append(report.elapse).append(",");
      json.append("\"size\":").append(report.fileSize).append(",");
      json.append("\"network\":").append(report.networkType).append(",");
      json.append("\"errcode\":").append(report.retCode).append(",");
      json.append("\"uin\":").append(LoginData.getInstance().getUin()).append(",");
      json.append("\"time\":").append(report.endTime / 1000L).append("}");
    }
    json.append("]}");
    HttpPost post = new HttpPost(ReportObject.getReportUrl(ReportObject.OP_DOWN));
    DefaultHttpClient client = new DefaultHttpClient();
    try
    {
      post.setEntity(new StringEntity(json.toString(), "UTF-8"));
      client.execute(post);
    }
    catch (Exception e)
    {
      QZLog.e("QZoneLog", null, e);
    }
    finally
    {
      client.getConnectionManager().shutdown();
    }
  }
}
