/*
 * Works like TogglePanelClickListener but opens the second panel too. It does not commit pending
 * text.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class ToggleSecondPanelClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public ToggleSecondPanelClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    // Opens only when neither panel is visible. Any visible panel makes this click close both.
    if ((this.activity.topPanel.getVisibility() != 0) && (this.activity.bottomPanel.getVisibility() != 0))
    {
      this.activity.topPanel.setVisibility(0);
      this.activity.toggleButton.setBackgroundResource(2130840708);
      this.activity.secondPanel.setVisibility(0);
      return;
    }
    this.activity.topPanel.setVisibility(8);
    this.activity.bottomPanel.setVisibility(8);
    this.activity.toggleButton.setBackgroundDrawable(null);
  }
}
