/*
 * Click handler that opens the activity's context menu anchored to the clicked view. The menu's
 * contents come from the activity's own context-menu callbacks.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.VisitorsActivity;

public class VisitorsContextMenuListener
  implements View.OnClickListener
{
  final VisitorsActivity activity;
  
  public VisitorsContextMenuListener(VisitorsActivity paramVisitorsActivity)
  {
    this.activity = paramVisitorsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.openContextMenu(paramView);
  }
}
