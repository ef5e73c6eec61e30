/*
 * Lets the user retry a failed load by tapping the loading text. A tap acts only while that text
 * shows the load-failed message. It then either shows a no-network toast or schedules an immediate
 * refresh with no delay.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.tencent.utils.ToastUtil;
import com.tencent.mobileqq.R;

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
    String str = this.activity.getResources().getString(R.string.qz_friend_feed_load_failed);
    if (this.activity.loadingText.getText().toString().equals(str))
    {
      if (!this.activity.isNetworkConnected()) {
        ToastUtil.showToast(this.activity.getResources().getString(R.string.qzone_detail_no_network));
      } else {
        this.activity.scheduleRefresh(0L);
      }
    }
  }
}
