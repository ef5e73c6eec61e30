/*
 * Click handler that finishes the stored OnlineFriendsActivity; the observers' public constructors
 * also take this type as a marker argument.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;

public class OnlineFriendsCloseClickListener
  implements View.OnClickListener
{
  final OnlineFriendsActivity activity;
  
  public OnlineFriendsCloseClickListener(OnlineFriendsActivity paramOnlineFriendsActivity)
  {
    activity = paramOnlineFriendsActivity;
  }
  
  public void onClick(View paramView)
  {
    activity.finish();
  }
}
