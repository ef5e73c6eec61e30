/*
 * Handles pull-to-refresh by calling the page's JavaScript refreshByPulling function, then posting
 * message 1000 to the refresh handler one second later.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.compoment.PullToRefreshBase;

public class GameCenterPullRefreshListener
  implements PullToRefreshBase.OnRefreshListener
{
  final GameCenterActivity activity;
  
  public GameCenterPullRefreshListener(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  @Override
  public void onPullToRefresh()
  {
    try
    {
      this.activity.webView.loadUrl("javascript:refreshByPulling()");
    }
    catch (Exception localException)
    {
      // If the call into the page throws, the whole page is reloaded instead, and the delayed
      // message is still sent.
      this.activity.webView.reload();
    }
    GameCenterActivity.getRefreshHandler(this.activity).sendEmptyMessageDelayed(1000, 1000L);
  }
}
