/*
 * Loads a recharge page into the activity's WebView.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class RechargeClickListener
  implements View.OnClickListener
{
  final GameCenterActivity activity;
  
  public RechargeClickListener(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The query is built by joining the activity's sid and uin into the URL string.
    String url = "http://pay.example/h5/index.shtml?m=buy&c=acct_save&pf=2201&sid=" + this.activity.sid + "&u=" + this.activity.uin;
    this.activity.webView.loadUrl(url);
  }
}
