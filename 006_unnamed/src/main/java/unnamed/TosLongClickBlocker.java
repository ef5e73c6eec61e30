/*
 * Consumes every long click on its view by returning true, so no further long-click handling, such
 * as a context menu, runs.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.phone.TosActivity;

public class TosLongClickBlocker
  implements View.OnLongClickListener
{
  final TosActivity activity;
  
  public TosLongClickBlocker(TosActivity paramTosActivity)
  {
    this.activity = paramTosActivity;
  }
  
  @Override
  public boolean onLongClick(View paramView)
  {
    return true;
  }
}
