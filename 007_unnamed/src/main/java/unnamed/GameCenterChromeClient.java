/*
 * Chrome client that forwards each page title to the activity's title view by posting a
 * SetTitleTask on the activity handler with a 50 ms delay.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class GameCenterChromeClient extends WebChromeClient {
    final GameCenterActivity activity;

    public GameCenterChromeClient(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView paramWebView, String paramString) {
        if (paramString != null) {
            // A null title is ignored, so the header keeps its previous text.
            activity.mHandler.postDelayed(new SetTitleTask(this, paramString), 50L);
        }
    }
}
