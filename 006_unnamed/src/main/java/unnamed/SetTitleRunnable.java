/*
 * Sets the activity's title text when run; GameCenterWebChromeClient posts it with a delay.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.gamecenter.activities.GameCenterActivity;

class SetTitleRunnable
  implements Runnable
{
  final GameCenterWebChromeClient client;
  final String title;
  
  SetTitleRunnable(GameCenterWebChromeClient paramGameCenterWebChromeClient, String paramString)
  {
    this.client = paramGameCenterWebChromeClient;
    this.title = paramString;
  }
  
  @Override
  public void run()
  {
    // The title is written only when a title view exists and the title widget is a TextView;
    // otherwise the run does nothing.
    if ((GameCenterActivity.getTitleView(this.client.activity) != null) && ((GameCenterActivity.getTitleWidget(this.client.activity) instanceof TextView))) {
      GameCenterActivity.getTitleTextView(this.client.activity).setText(this.title);
    }
  }
}
