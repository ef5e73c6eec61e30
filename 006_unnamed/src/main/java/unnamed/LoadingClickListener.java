/*
 * Retries loading when the loading text is tapped, but only when it shows a specific resource
 * string. Offline, it shows a toast instead of retrying. Otherwise it calls the activity's
 * access$2600 with 0L.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.tencent.utils.ToastUtil;

public class LoadingClickListener
  implements View.OnClickListener
{
  final QZoneFriendFeedActivity activity;

  public LoadingClickListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    String str = this.activity.getResources().getString(2131493492);
    // Comparing the displayed text to that string is the only gate, so taps while the text shows
    // anything else do nothing.
    if (this.activity.loadingText.getText().toString().equals(str))
    {
      if (!this.activity.isNetworkAvailable()) {
        ToastUtil.showToast(this.activity.getResources().getString(2131493635));
      } else {
        QZoneFriendFeedActivity.access$2600(this.activity, 0L);
      }
    }
  }
}
