/*
 * Works as the doodle toolbar toggle. When neither panel is showing, it commits pending text,
 * opens the top panel without the second panel and sets the toggle button's background. When
 * either panel is showing, it closes both and clears that background.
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
    // A visible bottom panel also counts as open, so a click then closes everything instead of
    // opening the top panel.
    if ((this.activity.topPanel.getVisibility() != View.VISIBLE) && (this.activity.bottomPanel.getVisibility() != View.VISIBLE))
    {
      this.activity.textLayer.commitText();
      this.activity.topPanel.setVisibility(View.VISIBLE);
      this.activity.toggleButton.setBackgroundResource(2130840708);
      this.activity.secondPanel.setVisibility(View.GONE);
      return;
    }
    this.activity.topPanel.setVisibility(View.GONE);
    this.activity.bottomPanel.setVisibility(View.GONE);
    this.activity.toggleButton.setBackgroundDrawable(null);
  }
}
