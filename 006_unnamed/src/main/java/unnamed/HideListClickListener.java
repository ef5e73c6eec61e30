/*
 * Dismisses the near-people activity's menu whenever the view this listener is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class HideListClickListener
  implements View.OnClickListener
{
  final NearPeopleActivity activity;

  public HideListClickListener(NearPeopleActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.dismissMenu();
  }
}
