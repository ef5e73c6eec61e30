/*
 * Forwards a click to the doodle view's undo.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class UndoClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public UndoClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.doodleView.undo();
  }
}
