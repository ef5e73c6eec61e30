/*
 * Chrome client that wraps each non-null page title in a SetTitleTask. The task is posted with a
 * 50 ms delay through the object from _access$1000, so the title is applied later.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class TitleWebChromeClient extends WebChromeClient
{
    final GameCenterActivity activity;

    public TitleWebChromeClient(GameCenterActivity activity)
    {
        this.activity = activity;
    }

    public void onReceivedTitle(WebView view, String title)
    {
        if (title != null)
        {
            GameCenterActivity._access$1000(this.activity).postDelayed(new SetTitleTask(this, title), 50L);
        }
    }
}
