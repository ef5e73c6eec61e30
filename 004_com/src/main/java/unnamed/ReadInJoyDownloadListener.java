package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.qqreadinjoy.widget.ReadInJoyWebViewActivity;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

/** A file a page links to is handed to the system (its browser or downloader), as the page cannot show it. */
public class ReadInJoyDownloadListener implements DownloadListener
{
  final ReadInJoyWebViewActivity activity;
  final WebView webView;

  public ReadInJoyDownloadListener(ReadInJoyWebViewActivity activity, WebView webView)
  {
    this.activity = activity;
    this.webView = webView;
  }

  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    try
    {
      this.activity.startActivity(intent);
    }
    catch (ActivityNotFoundException e)
    {
    }
  }
}
