/*
 * Hands WebView downloads to other apps. It first tries a VIEW intent carrying the URL and the
 * reported MIME type, then a VIEW intent with the URL alone. Either success finishes the browser
 * activity. If both fail, a short toast is shown and the activity stays open.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.tencent.mobileqq.activity.QQBrowserActivity;

public class DownloadStartListener implements DownloadListener
{
    public DownloadStartListener(QQBrowserActivity activity)
    {
        this.activity = activity;
    }

    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength)
    {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setDataAndType sets data and type together, because setType on its own would clear the
        // data set in the constructor.
        intent.setDataAndType(uri, mimetype);
        try
        {
            // The pause runs on the thread that delivers the callback; an InterruptedException
            // falls into the generic catch, so the untyped retry still runs.
            Thread.sleep(200);
            activity.startActivity(intent);
            activity.finish();
            // The return skips the untyped fallback once the typed intent has started.
            return;
        } catch (ActivityNotFoundException ex)
        {
        } catch (Exception ex)
        {
        }

        //按类型打开失败时，不带类型再试一次
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // Retry without a type for when no app matches the MIME type; a failure here leads to the
        // toast.
        try
        {
            activity.startActivity(i);
            activity.finish();
        } catch (Exception e)
        {
            Toast.makeText(activity, "没有可以打开此下载链接的应用", Toast.LENGTH_SHORT).show();
        }
    }

    final QQBrowserActivity activity;
}
