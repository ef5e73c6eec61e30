/*
 * Works like TogglePanelClickListener, except that opening also shows the second panel and leaves
 * pending text uncommitted. Closing hides the top and bottom panels and clears the toggle
 * background but leaves secondPanel as it was.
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
    if ((this.activity.topPanel.getVisibility() != View.VISIBLE) && (this.activity.bottomPanel.getVisibility() != View.VISIBLE))
    {
      this.activity.topPanel.setVisibility(View.VISIBLE);
      this.activity.toggleButton.setBackgroundResource(2130840708);
      this.activity.secondPanel.setVisibility(View.VISIBLE);
      return;
    }
    this.activity.topPanel.setVisibility(View.GONE);
    this.activity.bottomPanel.setVisibility(View.GONE);
    this.activity.toggleButton.setBackgroundDrawable(null);
  }
}
