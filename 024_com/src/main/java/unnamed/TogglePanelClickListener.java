/*
 * Opens or closes the top tool panel. When both panels are hidden, it commits pending text and
 * shows the top panel with the second panel gone. Otherwise it hides both panels.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class TogglePanelClickListener implements View.OnClickListener
{
  final DoodleActivity activity;

  public TogglePanelClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    // 0 is View.VISIBLE, so this branch runs only when neither panel is showing.
    if ((this.activity.topPanel.getVisibility() != 0) && (this.activity.bottomPanel.getVisibility() != 0))
    {
      this.activity.textLayer.commitText();
      this.activity.topPanel.setVisibility(0);
      this.activity.toggleButton.setBackgroundResource(2130840708);
      this.activity.secondPanel.setVisibility(8);
      return;
    }
    this.activity.topPanel.setVisibility(8);
    this.activity.bottomPanel.setVisibility(8);
    this.activity.toggleButton.setBackgroundDrawable(null);
  }
}
