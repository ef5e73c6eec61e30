/*
 * Opens EditTagActivity when the shown profile belongs to the logged-in account. Clicks on another
 * account's profile do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.EditTagActivity;
import com.tencent.mobileqq.activity.VisitorsActivity;

public class VisitorsEditTagListener
  implements View.OnClickListener
{
  final VisitorsActivity activity;
  
  public VisitorsEditTagListener(VisitorsActivity paramVisitorsActivity)
  {
    this.activity = paramVisitorsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.activity.currentUin.equals(this.activity.app.getCurrentUin()))
    {
      Intent localIntent = new Intent(this.activity, EditTagActivity.class);
      // Clears any activities above an existing EditTagActivity in the task instead of stacking a
      // second copy.
      localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(localIntent);
    }
  }
}
