/*
 * Finishes OnlineFriendsActivity on any click of the view this listener is attached to.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;

public class OnlineFriendsCloseListener
  implements View.OnClickListener
{
  final OnlineFriendsActivity activity;
  
  public OnlineFriendsCloseListener(OnlineFriendsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
