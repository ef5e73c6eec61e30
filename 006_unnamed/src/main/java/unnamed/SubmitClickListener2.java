/*
 * Click handler that calls the select-member activity's submit method on each tap, whatever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;

public class SubmitClickListener2
  implements View.OnClickListener
{
  final SelectMemberActivity activity;
  
  public SubmitClickListener2(SelectMemberActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.submit();
  }
}
