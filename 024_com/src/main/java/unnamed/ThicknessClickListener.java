/*
 * Selects a stroke thickness from six options. It highlights the clicked option and sets the
 * matching width on the doodle view.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class ThicknessClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public ThicknessClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
      // The highlight is removed from all six options first. thicknessViews must hold at least six
      // views.
      int j = 0;
      while (true)
      {
          if (j < 6)
          {
              this.activity.thicknessViews[j].setBackgroundDrawable(null);
              ++j;
              continue;
          }
          break;
      }
      paramView.setBackgroundResource(2130840717);
      int k = paramView.getId();
      int i = 0;
      while (true)
      {
        if (i >= 6)
          return;
        // thicknessIds and thicknessValues are parallel arrays. If no id matches, only the
        // highlight changes.
        if (this.activity.thicknessIds[i] == k)
        {
          this.activity.doodleView.setPaintThickness(this.activity.thicknessValues[i]);
          return;
        }
        ++i;
      }
  }
}
