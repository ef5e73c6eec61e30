/*
 * Click handler that builds a payment page URL and loads it in the activity's WebView. The URL is
 * a fixed base plus the activity's current sid and uin as query parameters.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class RechargeClickListener implements View.OnClickListener {
    final GameCenterActivity activity;

    public RechargeClickListener(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        String qqRedirectUrl = "http://pay.qq.com/h5/index.shtml"
                + "?m=buy&c=qqacct_save&pf=2201&sid=" + activity.sid
                + "&u=" + activity.uin;
        activity.webView.loadUrl(qqRedirectUrl);
    }
}
