/*
 * Fetches a title, summary and thumbnail for the activity's article URL on a background thread.
 * The request URL carries the account and the encoded article URL, and the timeouts come from a
 * shared config. The JSON reply fills the three fields, and the finally block always passes
 * whatever was gathered to the activity's direct-share call.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.biz.AuthorizeConfig;
import com.tencent.biz.common.util.HttpUtil;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.msf.sdk.MsfSdkUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleSummaryThread extends Thread
{
  final ReadInJoyArticleDetailActivity activity;
  
  public ArticleSummaryThread(ReadInJoyArticleDetailActivity paramReadInJoyArticleDetailActivity)
  {
    this.activity = paramReadInJoyArticleDetailActivity;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBZQYoS0s011XncYYWwl0+BMifMiXob/FDBkcJkiPPwRc=");
    // The format arguments are positional: %1$s is the account and %2$s is the encoded article
    // URL, so their order in the argument list differs from their order in the string.
    String url = MsfSdkUtils.insertMtype("AppDepart", String.format("http://cgi.connect.qq.com/qqconnectopen/get_urlinfoForQQV2?url=%2$s&uin=%1$s", this.activity.getAppInterface().getAccount(), URLEncoder.encode(this.activity.articleUrl)));
    // These start empty so the finally block can share even if the request or parsing fails
    // partway.
    String title = "";
    String summary = "";
    String thumbUrl = "";
    try
    {
      AuthorizeConfig config = AuthorizeConfig.getInstance();
      // Without a config override, the defaults are 2500 ms to connect and 5000 ms to read.
      int connTimeout = config.getInt("summary_conn_timeout", 2500);
      int soTimeout = config.getInt("summary_so_timeout", 5000);
      HttpResponse response = HttpUtil.openRequest(BaseApplication.getContext(), url, null, "GET", null, null, connTimeout, soTimeout);
      String content;
      // A null response or any status other than 200 leaves content null, and the next check turns
      // that into an IOException.
      if ((response != null) && (response.getStatusLine().getStatusCode() == 200)) {
        content = HttpUtil.readHttpResponse(response);
      } else {
        content = null;
      }
      if (TextUtils.isEmpty(content)) {
        throw new IOException();
      }
      JSONObject json = new JSONObject(content);
      json.optString("srcUrl");
      // getString throws JSONException on a missing key, but fields read before the failure keep
      // their values. For example, if the title is missing, summary stays set while title and
      // thumbUrl stay empty.
      summary = json.getString("abstract");
      title = json.getString("title");
      thumbUrl = json.getString("thumbUrl");
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      localIllegalArgumentException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    catch (OutOfMemoryError localOutOfMemoryError) {}
    finally
    {
      // The share info is published in every case, with the article URL standing in for a missing summary.
      String text = TextUtils.isEmpty(summary) ? this.activity.articleUrl : summary;
      // Title and thumbUrl may still be empty strings here, and the two blank strings and -1 are
      // passed as they stand.
      ReadInJoyArticleDetailActivity.callDirectShareToReadInJoy(this.activity, title, text, thumbUrl, "", "", -1);
    }
  }
}
