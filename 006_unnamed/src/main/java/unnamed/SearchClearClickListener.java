/*
 * Clears the activity's search box on each tap. It then asks the input method manager to show the
 * keyboard for that box so typing can resume.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;

public class SearchClearClickListener
  implements View.OnClickListener
{
  final SelectMemberActivity activity;
  
  public SearchClearClickListener(SelectMemberActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.searchEdit.setText("");
    this.activity.inputMethodManager.showSoftInput(this.activity.searchEdit, 0);
  }
}
