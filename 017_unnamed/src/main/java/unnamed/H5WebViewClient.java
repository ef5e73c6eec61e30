/*
 * WebView client for the game center page. Links ending in .apk are handed to the system as a view
 * intent; every other link loads in the same WebView. When a page finishes loading, history is
 * cleared if it is the local index page. If the WebView can go back, a text resource is set on the
 * view from _access$1200; otherwise the activity's intent goes to _access$1300.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.open.appcommon.InterfaceRegisterUtils;

import java.io.File;

public class H5WebViewClient extends WebViewClient
{
    final GameCenterActivity activity;

    public H5WebViewClient(GameCenterActivity activity)
    {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (url.endsWith(".apk"))
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
        }
        else
        {
            view.loadUrl(url);
        }
        // Returning true stops the WebView from navigating on its own, so this method decides
        // every link.
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        InterfaceRegisterUtils.changeUrl(view, url);
    }

    public void onPageFinished(WebView view, String url)
    {
        String sdcardHomePath = GCCommon.getSDCardH5HomeFolder();
        String sdcardIndexPath = sdcardHomePath + File.separator + "index/index.html";
        // Clearing history on the local index page makes it the root, so canGoBack below is false
        // there.
        if (url.equals("file:///" + sdcardIndexPath))
        {
            view.clearHistory();
        }
        if (GameCenterActivity._access$1100(this.activity).canGoBack())
        {
            GameCenterActivity._access$1200(this.activity).setText(2131493169);
        }
        else
        {
            GameCenterActivity._access$1300(this.activity, this.activity.getIntent());
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
