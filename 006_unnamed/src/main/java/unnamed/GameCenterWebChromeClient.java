/*
 * Passes page titles from the WebView to the activity's title bar by posting a SetTitleRunnable to
 * the title handler with a 50 ms delay.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class GameCenterWebChromeClient
  extends WebChromeClient
{
  final GameCenterActivity activity;
  
  public GameCenterWebChromeClient(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  @Override
  public void onReceivedTitle(WebView paramWebView, String paramString)
  {
    // A null title is ignored, so the title shown before stays.
    if (paramString == null) {
      return;
    }
    GameCenterActivity.getTitleHandler(this.activity).postDelayed(new SetTitleRunnable(this, paramString), 50L);
  }
}
