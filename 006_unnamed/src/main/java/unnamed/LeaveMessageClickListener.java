/*
 * Click handler that calls openLeaveMessage on the message-board activity. The clicked view is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.QzoneMsgbListActivity;

public class LeaveMessageClickListener
  implements View.OnClickListener
{
  final QzoneMsgbListActivity activity;

  public LeaveMessageClickListener(QzoneMsgbListActivity paramQzoneMsgbListActivity)
  {
    this.activity = paramQzoneMsgbListActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.openLeaveMessage();
  }
}
