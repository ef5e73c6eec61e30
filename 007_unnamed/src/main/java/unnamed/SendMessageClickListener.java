/*
 * Click listener that only sends empty message 3 to the activity's handler, leaving the action to
 * whatever handles that code.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public class SendMessageClickListener implements View.OnClickListener {
  final RecentGameListActivity activity;
  
  public SendMessageClickListener(RecentGameListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    activity.mHandler.sendEmptyMessage(3);
  }
}
