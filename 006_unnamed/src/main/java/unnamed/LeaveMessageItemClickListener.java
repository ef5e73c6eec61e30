/*
 * Tapping a message-board row calls jumpToPhoto with the row position exactly as the AdapterView
 * reports it, plus false. No header adjustment is made.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.ui.homepage.portal.QzoneMsgbListActivity;

public class LeaveMessageItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QzoneMsgbListActivity activity;

  public LeaveMessageItemClickListener(QzoneMsgbListActivity paramQzoneMsgbListActivity)
  {
    this.activity = paramQzoneMsgbListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.jumpToPhoto(paramInt, false);
  }
}
