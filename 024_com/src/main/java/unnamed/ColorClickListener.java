/*
 * Selects a paint colour from a row of six swatches. The clicked swatch gets the highlight, and
 * its colour goes to both the text layer and the doodle view.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class ColorClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public ColorClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
      // Clears the highlight on all six swatches first, so only the clicked one shows as selected.
      // colorViews must hold at least six views.
      int j = 0;
      while (true)
      {
          if (j < 6)
          {
              this.activity.colorViews[j].setBackgroundDrawable(null);
              ++j;
              continue;
          }
          break;
      }
      paramView.setBackgroundResource(2130840715);
      int k = paramView.getId();
      int i = 0;
      while (true)
      {
        // If no id matches, the highlight still moves but the paint colour stays unchanged.
        if (i >= 6)
          return;
        // colorIds and colorValues are parallel arrays: the view id at index i selects the colour
        // at the same index.
        if (this.activity.colorIds[i] == k)
        {
          // In text mode the text being typed is committed before the colour changes.
          if (this.activity.isTextMode)
            this.activity.textLayer.commitText();
          this.activity.textLayer.setPaintColor(this.activity.colorValues[i]);
          this.activity.doodleView.setPaintColor(this.activity.colorValues[i]);
          return;
        }
        ++i;
      }
  }
}
