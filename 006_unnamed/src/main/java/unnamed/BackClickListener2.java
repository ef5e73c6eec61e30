/*
 * Click handler that hands each tap to the select-member activity's onBackEvent; the clicked view
 * itself is not used.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;

public class BackClickListener2
  implements View.OnClickListener
{
  final SelectMemberActivity activity;
  
  public BackClickListener2(SelectMemberActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.onBackEvent();
  }
}
