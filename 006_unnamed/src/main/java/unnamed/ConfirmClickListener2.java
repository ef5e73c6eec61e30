/*
 * Click handler that sends each tap to the select-member activity's submit method; which view was
 * clicked does not matter.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;

public class ConfirmClickListener2
  implements View.OnClickListener
{
  final SelectMemberActivity activity;
  
  public ConfirmClickListener2(SelectMemberActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.submit();
  }
}
